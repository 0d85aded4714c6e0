/*
 * Shows a contact screen: a toolbar with a back icon, a banner ad, phone and mail rows and five
 * social icons. initView wires them all to the single onClick, which switches on the tapped view's
 * id and starts an outside Intent. Phone and mail go to the dialer and a mail chooser. The social
 * icons open web pages, except Facebook and Instagram, which prefer their installed apps and fall
 * back to the web.
 */
package com.jaldafen.gujaratisupport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener{


    ImageView ivLeft;
    TextView toolbarTitle;
    AdView adView;
    LinearLayout llPhone,llMail;
    ImageView ivFacebook,ivTwitter,ivPinterest,ivInstagram,ivYouTube;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact__us_new);
        initView();
    }

    private void initView() {
        // The toolbar title, back icon and ad view are looked up inside their container views
        // rather than from the activity root.
        View toolbar = findViewById(R.id.toolbar_contact);
        View adkView=findViewById(R.id.adview);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.contact_us);
        ivLeft = (ImageView) toolbar.findViewById(R.id.iv_left);
        ivFacebook = (ImageView)findViewById(R.id.ivFacebook);
        ivTwitter = (ImageView)findViewById(R.id.ivTwitter);
        ivPinterest = (ImageView)findViewById(R.id.ivPinterest);
        ivInstagram = (ImageView)findViewById(R.id.ivInstagram);
        ivYouTube = (ImageView)findViewById(R.id.ivYouTube);

        adView = (AdView)adkView.findViewById(R.id.adView);
        llPhone=(LinearLayout)findViewById(R.id.ll_phone);
        llMail=(LinearLayout)findViewById(R.id.ll_mail);

        // A default AdRequest is loaded each time onCreate runs, so a recreated activity requests
        // a new banner.
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        llPhone.setOnClickListener(this);
        llMail.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivYouTube.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);
        ivPinterest.setOnClickListener(this);
        ivTwitter.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);

    }

    @Override
    public void onClick(View view1) {
        switch (view1.getId()){
            case R.id.ll_phone:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed. The catch shows a toast when no app
                    // can handle the Intent.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:+1-555-0100"));
                    startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Toast.makeText(ContactUsActivity.this, "Call has failed",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_mail:
                // ACTION_SENDTO with a mailto URI matches only apps that handle email, and the
                // chooser asks the user to pick one each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","info@sampleorg.example", null));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                break;

            case R.id.iv_left:
                // The toolbar's left icon closes this screen, which returns the user to the screen
                // below it on the back stack.
                finish();
                break;

            case R.id.ivFacebook:
                newFacebookIntent();
                break;
            case R.id.ivTwitter:
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleorg")));
                break;
            case R.id.ivPinterest:
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/sampleorg/")));
                break;
            case R.id.ivInstagram:
                newInstagramProfileIntent();
                break;
            case R.id.ivYouTube:
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/sampleorg")));
                break;
        }
    }



    public void newFacebookIntent() {
        Uri uri = Uri.parse("https://www.facebook.com/sampleorg/");
        try
        {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which leaves the web URI in place. An installed but disabled app also keeps the web
            // URI.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled)
            {
                // Open the page in the Facebook app when it is installed and enabled
                uri = Uri.parse("fb://page/000000000000000");
            }
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
            ignored.printStackTrace();
        }
        // Reached in every case, so the Intent opens whichever URI the check above left in uri.
        startActivity( new Intent(Intent.ACTION_VIEW, uri));
    }

    public void newInstagramProfileIntent() {
        Uri uri = Uri.parse("http://instagram.com/_u/sampleorg");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the Intent to the Instagram app. When that app is absent,
        // startActivity throws ActivityNotFoundException and the catch opens the profile in a
        // browser instead.
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sampleorg")));
        }
    }
}
