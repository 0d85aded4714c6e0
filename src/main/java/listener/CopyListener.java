/*
 * Runs as a started service that watches the clipboard and shows copied text containing
 * Gujarati-block characters in a floating window at the top of the screen. On API 11 and later,
 * onStartCommand registers PrimaryClipChangedListener on the clipboard. On older versions a
 * Handler polls the clipboard every POLL_DELAY milliseconds. Both paths call showText, which
 * filters the text, saves it under COPIED_TEXT and puts it into mTv before show makes the overlay
 * visible. The overlay container is attached to the WindowManager once per start and hidden, and
 * afterwards only its visibility changes until onDestroy unregisters the listener and detaches it.
 */
package listener;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.gujaratisupport.R;

import utils.Constant;
import utils.PreferenceManager;

public class CopyListener extends Service {


    private final String TAG = "glSupport";
    private ClipboardManager cb;
    /**
     * Last clipboard text seen by the polling path, updated on every change whether or not
     * showText displays it.
     */
    private String oldClipValue;
    private PrimaryClipChangedListener clipListener;

    public CopyListener() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        /*
         * Honeycomb and later use the clip change listener,
         * older versions poll the clipboard with a handler.
         */
        final android.text.ClipboardManager cb_dep;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // A repeated start keeps the one listener; onDestroy removes it.
            if (clipListener == null) {
                clipListener = new PrimaryClipChangedListener();
                cb.addPrimaryClipChangedListener(clipListener);
            }
        } else {
            cb_dep = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            oldClipValue = cb_dep.getText().toString();
            final Handler h = new Handler();

            // The Runnable posts itself again after each check, so the clipboard is read every
            // POLL_DELAY (2000 ms) while the handler's looper runs.
            h.postDelayed(new Runnable() {
                public void run() {

                    // Only a change since the previous poll reaches showText, and storing the new
                    // value afterwards keeps the same text from popping up again two seconds
                    // later.
                    if (!oldClipValue.equals(cb_dep.getText().toString())) {
                        showText(cb_dep.getText().toString());

                        oldClipValue = cb_dep.getText().toString();
                    }

                    h.postDelayed(this, POLL_DELAY);
                }
            }, POLL_DELAY);
        }

        WindowManager.LayoutParams params;
        // Below Android O the overlay uses TYPE_TOAST; from O on, app overlay windows must use
        // TYPE_APPLICATION_OVERLAY. FLAG_NOT_FOCUSABLE leaves key input with the window
        // underneath.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        }

        params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;

        // get a reference to the main WindowManager
        mWinManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        // get a reference to the inflater
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // create a custom layout
        mPopupLayout=(RelativeLayout) inflater.inflate(R.layout.custom_toast, null);

        // set all size of popup
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // These overwrite the MATCH_PARENT width given to the constructor, so the window is only
        // as large as the inflated layout.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mTv = (TextView) mPopupLayout.findViewById(R.id.word);
        // Lets text longer than the view scroll within it.
        mTv.setMovementMethod(new ScrollingMovementMethod());
        ImageButton btn_close = (ImageButton) mPopupLayout.findViewById(R.id.closeButton);


        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/gujfont.ttf");
        mTv.setTypeface(custom_font, Typeface.NORMAL);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding only sets the container to GONE; the window stays attached and the next
                // qualifying copy shows it again.
                hide();
            }
        });


        // add a hidden container to the WindowManager and put the custom layout into it
        try {
            // The container is added once hidden, and show and hide then only toggle its
            // visibility instead of adding and removing windows. A repeated start first removes
            // the previous container.
            remove();
            mParentView = new FrameLayout(getApplicationContext());
            mWinManager.addView(mParentView, params);
            mParentView.setVisibility(View.GONE);
            // The container stays GONE after being added, so nothing appears until showText calls
            // show.
            mParentView.addView(mPopupLayout);
        }catch(Exception e){
            e.printStackTrace();
        }

        // START_STICKY asks the system to restart the service after it is killed, so
        // onStartCommand can run more than once; the listener and container are guarded above for
        // that reason.
        return START_STICKY;
    }

    WindowManager mWinManager;
    LinearLayout mAddWrapperLayout;

    RelativeLayout mPopupLayout;
    FrameLayout mParentView;
    TextView mTv;

    /**
     * Removes the overlay only when it exists and is still attached, since removing a view the
     * WindowManager does not hold would throw.
     */
    private void remove(){
        if (mParentView != null && mParentView.getParent() != null)
            mWinManager.removeViewImmediate(mParentView);

    }

    /**
     * isContainGujarati looks at indexes 0 to 50, the first 51 characters.
     */
    private static final int GUJ_DETECTION_THRESHOLD = 50;
    private static final int POLL_DELAY = 2000;

    /**
     * Text with no Gujarati-block character in its first 51 characters is dropped. When the
     * package checked below is installed, text without a space is dropped too, so a single copied
     * word reaches the popup only if that package is absent. Text that passes is saved and shown.
     */
    private void showText(String txt)
    {
        if(!isContainGujarati(txt))
            return;
        if(appInstalledOrNot("com.jaldafen.glpopup"))             // If that app is installed, single words are left to it
        {
            if (!txt.contains(" "))
                return;
        }

        PreferenceManager preferenceManager = new PreferenceManager(CopyListener.this);
        // Each shown text overwrites the previous value under COPIED_TEXT in the FontReader
        // preferences.
        preferenceManager.setStringPreference(Constant.COPIED_TEXT,txt);

        mTv.setText(txt);
        show();
    }


    /**
     * Returns true at the first character in the GUJARATI Unicode block and false once index 51 is
     * reached. For example, a string whose only Gujarati letter sits at index 60 yields false, and
     * empty text yields false.
     */
    private boolean isContainGujarati(String txt){
        for (int i = 0; i < txt.length(); i++) {
            if(i>GUJ_DETECTION_THRESHOLD)
                return false;
            if (Character.UnicodeBlock.GUJARATI ==
                    Character.UnicodeBlock.of(txt.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class PrimaryClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {


        @Override
        public void onPrimaryClipChanged() {
            try {
                // Only the first item of the primary clip is read. An empty clip or an item
                // without text throws here, and the catch prints the error and skips the popup.
                ClipData pasteData = cb.getPrimaryClip();
                String txt = pasteData.getItemAt(0).getText().toString();
                if(txt!=null) {
                    showText(txt);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Needs mParentView, which is built in onStartCommand.
     */
    public void show(){
        mParentView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Asks the PackageManager for the package's info; NameNotFoundException means it is not
     * installed, so the result is false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    @Override
    public void onDestroy() {
        // cb is set only on the Honeycomb path, so on the polling path no listener is removed;
        // remove then detaches the overlay if it is attached.
        Log.i(TAG,"ClipListener is DESTROYED...");
        if (cb != null)
            cb.removePrimaryClipChangedListener(clipListener);
        remove();
    }

}
