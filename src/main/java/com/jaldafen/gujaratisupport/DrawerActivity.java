/*
 * Runs the home screen: a text field in the toolbar that is typed into through an on-screen
 * KeyboardView with three XML layouts, plus a navigation drawer, a share button and a banner ad.
 * onCreate sets window flags, then initView wires the views and builds the keyboard, then
 * setDrawerItems fills the drawer list. Key presses reach keyboardActionListener, which edits the
 * field's Editable at the cursor. A TextWatcher then strips a trailing equals sign and, while the
 * keyboard is shown, every d. Clicks and back presses are routed by whether the drawer and
 * keyboard are showing, and drawer taps start other screens.
 */
package com.jaldafen.gujaratisupport;

import adapters.DrawerMenuAdp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseClasses.BaseActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import listener.RecyclerClickListner;

import model.DrawerItem;

import utils.PreferenceManager;

public class DrawerActivity extends BaseActivity implements RecyclerClickListner, View.OnClickListener {
    DrawerLayout drawer;
    RecyclerView rvDrawerItem;
    ImageView ivLeft,ivShare;
    TextView toolbarTitle;
    AdView adView;
    PreferenceManager preferenceManager;
    EditText edit;
    RelativeLayout rlMain;
    KeyboardView keyboardView;
    private Keyboard siftKeyboard;
    private Keyboard numKeyboard;
    private Keyboard normalKeyboard;
    /**
     * Holds the resource id of the current layout's mode, not that resource's integer value. The
     * shift and mode-change keys compare against these ids to choose the next layout.
     */
    private int mKeyboardState = R.integer.keyboard_normal;

    /**
     * Shared with the drawer adapter, so its order is the drawer's row order and positions from
     * taps index it directly.
     */
    private List<DrawerItem> list_item = new ArrayList<>();

    int keyboardType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // FLAG_ALT_FOCUSABLE_IM on a focusable window makes it behave as not needing the system
        // input method. The soft input mode set here is later replaced by initGujKeyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // initView must run first, because setDrawerItems uses rvDrawerItem, which initView looks
        // up.
        initView();
        setDrawerItems();
    }

    private void initView() {
        preferenceManager = new PreferenceManager(this);
        keyboardType = 0;
        View toolbar = findViewById(R.id.toolbar_contact);
        View adkView=findViewById(R.id.adview);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Home");

        edit = (EditText)toolbar.findViewById(R.id.edit);
        rlMain = (RelativeLayout) toolbar.findViewById(R.id.rlMain);
        edit.setVisibility(View.VISIBLE);

        // The font is read from the app's assets on every creation and set on the field.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/gujfont.ttf");
        edit.setTypeface(type, Typeface.NORMAL);
        ivLeft = (ImageView) toolbar.findViewById(R.id.iv_left);
        ivShare = (ImageView) toolbar.findViewById(R.id.ivShare);
        adView = (AdView)adkView.findViewById(R.id.adView);
        drawer = (DrawerLayout)findViewById(R.id.drawer);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        rvDrawerItem = (RecyclerView)findViewById(R.id.rv_drawer_item);

        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ivLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        edit.setOnClickListener(this);
        rlMain.setOnClickListener(this);
        ivLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu));

        // Only below Lollipop is the translucent status flag cleared; on newer versions the window
        // is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarTranslucent(false);
        }
        initGujKeyboard();

        edit.setTextIsSelectable(true);

        // Whenever the field loses focus it takes focus back, so key presses keep editing this
        // field.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    edit.requestFocus();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Text stored under COPIED_TEXT replaces the field's contents on every resume, including
        // the first one after onCreate. A null or empty value leaves the field untouched.
        String copy = preferenceManager.getStringPreference("COPIED_TEXT");
        if(copy!=null && !copy.equals("")){
            edit.setText(copy);
        }
    }

    private void initGujKeyboard() {

        // This call replaces the whole soft input mode set in onCreate, so the mode that remains
        // is adjust-pan only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Do not show the preview balloons
        keyboardView.setPreviewEnabled(false);
        // Only the first layout is built here. The shift and number layouts are created on first
        // use in onKey and then cached in their fields.
        normalKeyboard = new Keyboard(this, R.xml.kbd_guj_pg1, R.integer.keyboard_normal);
        keyboardView.setKeyboard(normalKeyboard);
        keyboardView.setOnKeyboardActionListener(keyboardActionListener);


        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence cSeq = s.subSequence(0, s.length());
                // A trailing "=" is removed; an "=" inside the text stays.
                if ((!cSeq.toString().equals("") || cSeq.toString() != null) && s.length()>0) {

                    if (cSeq.toString().endsWith("=")) {

                        // replace inside afterTextChanged runs this watcher again, so a run of
                        // trailing "=" is removed one at a time.
                        s.replace(s.length()-1,s.length(),"");
                    }
                }

                // While the custom keyboard is visible, every d in the text is removed. setText
                // re-enters this watcher, which finds no d and stops. When the cursor was past the
                // start, it is then set one place before where it was.
                if (keyboardView.getVisibility() == View.VISIBLE && s.toString().contains("d")) {
                    int cursorPosition = edit.getSelectionStart();

                    String ds = edit.getText().toString();
                    ds = ds.replaceAll("d","");

                    edit.setText(ds);

                    if (cursorPosition > 0) {
                        edit.setSelection(cursorPosition - 1);
                    }
                }
            }
        });

    }

    public KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // An ACTION_DOWN KeyEvent with primaryCode as its key code is built now and dispatched
            // to the activity after the edit, for every key except the period.
            long eventTime = System.currentTimeMillis();
            KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

            boolean isKeyConvertedToUnicode = true;
            Editable editable = edit.getText();
            // Every edit below works at the selection start, so a selected range is not replaced.
            // Delete removes the one character before it and does nothing at position 0.
            int start = edit.getSelectionStart();
            switch (primaryCode)
            {
                case Keyboard.KEYCODE_DELETE:
                    if (editable != null && start > 0){
                        editable.delete(start - 1, start);
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:

                    // Shift toggles between the normal and shifted layouts. From the number layout
                    // it also returns to normal, since any state other than normal takes the else
                    // branch.
                    if (mKeyboardState == R.integer.keyboard_normal) {
                        if (siftKeyboard == null) {
                            siftKeyboard = new Keyboard(DrawerActivity.this, R.xml.kbd_guj_pg2, R.integer.keyboard_sift);
                        }
                        keyboardView.setKeyboard(siftKeyboard);
                        mKeyboardState = R.integer.keyboard_sift;
                    }else {
                        if (normalKeyboard == null) {
                            normalKeyboard = new Keyboard(DrawerActivity.this, R.xml.kbd_guj_pg1, R.integer.keyboard_normal);
                        }
                        keyboardView.setKeyboard(normalKeyboard);
                        mKeyboardState = R.integer.keyboard_normal;
                    }

                    // Just to toggle the Caps Lock indicator.
                    keyboardView.setShifted(false);
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:

                    // Mode change sends normal or shifted to the number layout, and sends the
                    // number layout back to normal. For example, normal, then shift, then mode
                    // change twice ends on normal, not shifted.
                    if(mKeyboardState == R.integer.keyboard_normal) {
                        if (numKeyboard == null) {
                            numKeyboard = new Keyboard(DrawerActivity.this, R.xml.kbd_guj_pg3, R.integer.keyboard_number);
                        }
                        keyboardView.setKeyboard(numKeyboard);
                        mKeyboardState = R.integer.keyboard_number;

                    } else if (mKeyboardState == R.integer.keyboard_sift) {
                        if (numKeyboard == null) {
                            numKeyboard = new Keyboard(DrawerActivity.this, R.xml.kbd_guj_pg3, R.integer.keyboard_number);
                        }

                        keyboardView.setKeyboard(numKeyboard);
                        mKeyboardState = R.integer.keyboard_number;
                    }else {
                        if (normalKeyboard == null) {
                            normalKeyboard = new Keyboard(DrawerActivity.this, R.xml.kbd_guj_pg1, R.integer.keyboard_normal);
                        }
                        keyboardView.setKeyboard(normalKeyboard);
                        mKeyboardState = R.integer.keyboard_normal;
                    }
                    break;
                case Keyboard.KEYCODE_DONE:
                    // Done hides and disables the KeyboardView; tapping the field shows it again.
                    hideCustomKeyboard();
                    break;

                // Codes 32 and 46 insert a space and a period directly. Code 46 also clears
                // isKeyConvertedToUnicode, so no KeyEvent is dispatched for it.
                case 32:
                    editable.insert(start," ");
                    break;

                // Codes 105, 2 and 1 insert fixed strings parsed from HTML entities instead of the
                // character the code itself would give.
                case 105:
                    editable.insert(start,Html.fromHtml("&#45;"));
                    break;

                case 2:
                    editable.insert(start,Html.fromHtml("&#x0A9C;&#x0ACD;&#x0A9E;"));
                    break;

                case 1:
                    editable.insert(start,Html.fromHtml("&#x0A95;&#x0ACD;&#x0AB7;"));
                    break;

                case 46:
                    isKeyConvertedToUnicode = false;
                    editable.insert(start,".");
                    break;

                default:
                    // Any other code is cast to a char, keeping only its low 16 bits, and is
                    // passed through Html.fromHtml before it is inserted at the cursor.
                    editable.insert(start, Html.fromHtml(Character.toString((char) primaryCode)));
                    break;
            }

            // The flag stays true in every branch except code 46, so deletes, layout switches and
            // done also produce a dispatched KeyEvent.
            if (isKeyConvertedToUnicode) {
                dispatchKeyEvent(event);
            }


            System.out.println("typing word : "+Character.toString((char) primaryCode));
        }


        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }

    };

    /**
     * Hiding also disables the view. Because afterTextChanged checks its visibility, d characters
     * are kept while it is gone.
     */
    public void hideCustomKeyboard() {
        System.out.println("MainActivity_new.hideCustomKeyboard");

        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /**
     * Shows and enables the KeyboardView and, when given a view, hides any system soft keyboard on
     * that view's window.
     */
    public void showCustomKeyboard(View v) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if( v!=null ) {
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing.
     */
    private void hideEngKeyBoard() {

        final View view = this.getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void backPressDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so back and outside taps don't dismiss it. Only Yes, which
        // finishes the activity, or No, which cancels the dialog, close it.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * True adds and false clears the translucent status flag, both only on KitKat or newer; on
     * older versions the call has no effect.
     */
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
        // Each item pairs an icon, a string id and a text color. The string id is what
        // onClickOfRecyclerItem switches on.
        list_item.add(new DrawerItem(R.drawable.aboutus,R.string.abt_us,R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.donate,R.string.donate,R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.help02,R.string.help,R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.otherapps,R.string.other_apps,R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.rateus,R.string.rate_us,R.color.themegreen));
        list_item.add(new DrawerItem(R.drawable.contactus,R.string.contact_us,R.color.themegreen));
        rvDrawerItem.setLayoutManager(new LinearLayoutManager(this));
        rvDrawerItem.setAdapter(new DrawerMenuAdp(this,list_item,this));
    }

    @Override
    public void onClickOfRecyclerItem(int position) {
        // The switch keys on the item's string id rather than its position, so reordering
        // setDrawerItems keeps each row mapped to its screen. All six ids added there have a case.
        drawer.closeDrawers();
        Intent i=null;
        switch (list_item.get(position).getImg_name()){
            case R.string.abt_us:
                i=new Intent(this,AboutActivity.class);
                break;
            case R.string.other_apps:
                // Other apps opens a store web URL with ACTION_VIEW rather than an activity in
                // this app.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sampleorg"));
                break;
            case R.string.rate_us:
                i=new Intent(this,RateUsActivity.class);
                break;
            case R.string.contact_us:
                i=new Intent(this,ContactUsActivity.class);
                break;

            // Donate and help open the same activity, and the boolean extra picks which asset page
            // and title it shows.
            case R.string.donate:
                i=new Intent(this,DonateActivity.class);
                i.putExtra("isfromdonate",true);
                break;

            case R.string.help:
                i=new Intent(this,DonateActivity.class);
                i.putExtra("isfromdonate",false);
                break;
        }
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Both keyboards are hidden before any click is handled, so only the field's case ends
        // with the custom keyboard shown.
        hideCustomKeyboard();
        hideEngKeyBoard();
        switch (v.getId()) {

            case R.id.iv_left:
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.rlMain:
                hideCustomKeyboard();
                hideEngKeyBoard();
                break;

            case R.id.edit:
                showCustomKeyboard(v);
                hideEngKeyBoard();
                break;

            case R.id.ivShare:

                // Sends the field's trimmed text as plain text through a chooser; an empty field
                // still starts the share.
                String shareMessage1 = edit.getText().toString().trim();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage1);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;

        }
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer, then hides a visible keyboard, and asks to exit only
        // when neither is showing.
        if (drawer.isDrawerOpen(Gravity.START))
        {
            drawer.closeDrawer(Gravity.START);
        }
        else if (keyboardView.getVisibility() == View.VISIBLE){
            hideCustomKeyboard();
        }else {
            backPressDialog();
        }
    }
}
