/*
 * Runs the home screen: a toolbar with a text box in a Gujarati font, a drawer menu, a banner ad
 * and a share button. onCreate builds the views first and the menu list second, and
 * onClickOfRecyclerItem reads that list when an item is tapped. The text box's watcher,
 * isGujaratiKeyboard and onWindowFocusChanged share three fields. Each window focus change resets
 * them and saves a copy of the text. The first character typed after that decides whether the
 * keyboard already types Gujarati or the transliteration watcher must be attached. onResume fills
 * the box from the stored COPIED_TEXT preference.
 */
package com.jaldafen.gujaratisupport;

import adapters.DrawerMenuAdp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseClasses.BaseActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.List;

import listener.RecyclerClickListner;

import model.DrawerItem;

import utils.GujaratiEditBoxSupport;
import utils.PreferenceManager;

public class DrawerActivityNew extends BaseActivity implements RecyclerClickListner, View.OnClickListener {
    /**
     * Menu entries in display order; a tapped position indexes straight into this list, so
     * onClickOfRecyclerItem depends on the order set in setDrawerItems.
     */
    private List<DrawerItem> list_item = new ArrayList<>();
    RecyclerView rvDrawerItem;
    DrawerLayout drawer;
    TextView toolbarTitle;
    EditText edit;
    ImageView ivLeft, ivShare;
    AdView adView;
    PreferenceManager preferenceManager;
    RelativeLayout rlMain;
    /**
     * True once the typed text has been checked, or while a deletion runs, since the last focus
     * change; it stops afterTextChanged from checking again.
     */
    boolean keyboardChanged = false;
    /**
     * Text as it stood at the last focus change, kept current while only deletions happen;
     * restored when a non-Gujarati character is typed.
     */
    String strTextOnFocus = "";
    /**
     * Set by onWindowFocusChanged and cleared by the first insertion, so deletions before that
     * insertion still refresh strTextOnFocus.
     */
    boolean isFocused = false;
    GujaratiEditBoxSupport gujaratiEditBoxSupport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        initView();
        setDrawerItems();
    }

    private void initView() {
        preferenceManager = new PreferenceManager(DrawerActivityNew.this);
        View view = findViewById(R.id.toolbar_contact);
        View vAdd = findViewById(R.id.adview);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Home");

        edit = (EditText) view.findViewById(R.id.edit);
        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        edit.setVisibility(View.VISIBLE);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/gujfont.ttf");
        edit.setTypeface(font1, Typeface.NORMAL);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        adView = (AdView) vAdd.findViewById(R.id.adView);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        rvDrawerItem = (RecyclerView) findViewById(R.id.rv_drawer_item);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ivLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rlMain.setOnClickListener(this);
        ivLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu));
        // The translucent status flag is cleared only below Lollipop, and setStatusBarTranslucent
        // acts only from KitKat, so this takes effect on KitKat alone.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            setStatusBarTranslucent(false);

        // The transliteration watcher is only created here; isGujaratiKeyboard and
        // onWindowFocusChanged attach and detach it later.
        gujaratiEditBoxSupport = new GujaratiEditBoxSupport(edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (isFocused) {
                    // after < count means characters are being removed. A deletion marks the text
                    // as checked so afterTextChanged skips it, while an insertion clears both
                    // flags so the next afterTextChanged runs the check once.
                    if (after < count) {
                        keyboardChanged = true;
                    } else {
                        keyboardChanged = false;
                        isFocused = false;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is still true only during deletions, so the copy follows the shorter text:
                // "abc" backspaced to "ab" makes "ab" the text restored later.
                if (isFocused) {
                    strTextOnFocus = edit.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text, text ending in a space, or an already checked state skip the check.
                // keyboardChanged is set before the call so that edits made inside
                // isGujaratiKeyboard don't enter it again.
                if (!s.toString().trim().equalsIgnoreCase("") && !keyboardChanged && !s.toString().endsWith(" ")) {
                    keyboardChanged = true;
                    isGujaratiKeyboard(s.toString());
                }
            }
        });

    }

    // Checks the last typed character: Gujarati input is kept as is, otherwise the
    // text is restored and the Gujarati transliteration watcher is attached.
    private void isGujaratiKeyboard(String str) {
        try {
            int cursorStartPos = edit.getSelectionStart();
            // A cursor at 0 has no character before it, so there is nothing to test.
            if (cursorStartPos > 0) {
                char c = str.charAt(cursorStartPos - 1);
                UnicodeBlock unicodeBlock = UnicodeBlock.of(c);
                if (unicodeBlock == UnicodeBlock.GUJARATI) {
                    // The keyboard already types Gujarati, so plain multi-line input is used and
                    // the transliteration watcher stays off.
                    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    edit.removeTextChangedListener(gujaratiEditBoxSupport);
                } else {
                    // Any other character rolls the text back to the focus copy, dropping what was
                    // just typed: with a copy of "ab" and a typed "c", the box shows "ab" again.
                    edit.setText("");
                    edit.setText(strTextOnFocus);
                    edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    // Removing before adding keeps the transliteration watcher attached exactly
                    // once, even if it was attached already.
                    edit.removeTextChangedListener(gujaratiEditBoxSupport);
                    edit.addTextChangedListener(gujaratiEditBoxSupport);
                    try {
                        // Only the last typed character is put back at its old index, now with the
                        // watcher attached so it passes through it. In the example, "c" goes in at
                        // index 2 and the cursor returns to 3.
                        edit.getText().insert(cursorStartPos - 1, String.valueOf(c));
                        edit.setSelection(cursorStartPos);

                    } catch (IndexOutOfBoundsException ex) {
                        // If the restored text is shorter than the old cursor index, the insert
                        // fails and the cursor moves to the end instead.
                        ex.printStackTrace();
                        edit.setSelection(edit.getText().length());
                    }
                }
                edit.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag lets the next insertion run the check again after any failure.
            keyboardChanged = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String data = preferenceManager.getStringPreference("COPIED_TEXT");
        // A null or empty stored value leaves the box as it is; otherwise the value replaces the
        // current text on every resume.
        if (data != null && !data.equals("")) {
            edit.setText(data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so both gaining and losing focus set plain input and detach the
        // transliteration watcher. They also save the text, put the cursor at the end and re-arm
        // the one-time keyboard check.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        edit.removeTextChangedListener(gujaratiEditBoxSupport);
        strTextOnFocus = edit.getText().toString();
        edit.setSelection(edit.getText().length());
        keyboardChanged = false;
        isFocused = true;

    }

    private void hideEngKeyBoard() {
        // The window token comes from the view holding focus; with no focused view, nothing is
        // hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void backPressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DrawerActivityNew.this);
        // The dialog can't be cancelled, so only Yes, which finishes the activity, or No closes
        // it.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    private void setDrawerItems() {
        list_item.add(new DrawerItem(R.drawable.aboutus, R.string.abt_us, R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.donate, R.string.donate, R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.help02, R.string.help, R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.otherapps, R.string.other_apps, R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.rateus, R.string.rate_us, R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.contactus, R.string.contact_us, R.color.themegreen));
        rvDrawerItem.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed to the adapter as its RecyclerClickListner, along with the item
        // list.
        DrawerMenuAdp drawerMenuAdp = new DrawerMenuAdp(this, list_item, this);
        rvDrawerItem.setAdapter(drawerMenuAdp);

    }

    @Override
    public void onClickOfRecyclerItem(int position) {
        drawer.closeDrawers();
        Intent intent = null;
        // Items are matched by their title string resource id, not their position. Donate and
        // other apps open external links through ACTION_VIEW, and the rest open screens in the
        // app.
        switch (list_item.get(position).getImg_name()) {

            case R.string.abt_us:
                intent = new Intent(DrawerActivityNew.this, AboutActivity.class);
                break;
            case R.string.donate:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.donations.example/donate"));
                break;
            case R.string.help:
                intent = new Intent(DrawerActivityNew.this, IntroActivity.class);
                intent.putExtra("isfromdonate", false);
                break;
            case R.string.other_apps:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                break;
            case R.string.rate_us:
                intent = new Intent(DrawerActivityNew.this, RateUsActivity.class);
                break;
            case R.string.contact_us:
                intent = new Intent(DrawerActivityNew.this, ContactUsActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMain:
                hideEngKeyBoard();
                break;
            case R.id.iv_left:
                hideEngKeyBoard();
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.ivShare:
                // The trimmed text goes out as plain text through a chooser, so the user picks the
                // target app each time.
                String str = edit.getText().toString().trim();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, str);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        hideEngKeyBoard();
        // Back closes an open drawer first; the exit confirmation appears only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            backPressDialog();
        }
    }


}
