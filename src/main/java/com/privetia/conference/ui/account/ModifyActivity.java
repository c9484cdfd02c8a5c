/*
 * Lets the user edit a single value passed in by intent and returns the edited, trimmed text as
 * the activity result. onCreate reads the field kind (code) and the title, builds the toolbar,
 * then sets up the edit box from the other extras: input type, length limit, hint, a live
 * character counter and, for decimals, digit and amount checks. The confirm view and the
 * keyboard's done action both lead to confirm. confirm validates by kind and by the required
 * flags, then returns RESULT_OK with FLAG_CONTENT when the value is a number or differs from the
 * starting text, and RESULT_CANCELED otherwise.
 */
package com.privetia.conference.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyActivity extends BaseActivity {

    /**
     * Intent extra keys; the caller puts the starting value under FLAG_CONTENT, and the same key
     * carries the edited text back in the result.
     */
    public final static String FLAG_CODE = "FLAG_CODE";
    public final static String FLAG_TITLE = "FLAG_TITLE";
    public final static String FLAG_MENU_TEXT = "FLAG_MENU_TEXT";
    public final static String FLAG_CONTENT = "FLAG_CONTENT";
    public final static String FLAG_HINT = "FLAG_HINT";
    public final static String FLAG_REQUIRED = "FLAG_REQUIRED";
    public final static String FLAG_SAVE_REQUIRED = "FLAG_SAVE_REQUIRED";
    public final static String FLAG_MAX_PUTFORWARD = "FLAG_MAX_PUTFORWARD";

    /**
     * Values for FLAG_CODE; a missing or unknown code is read as 0 and handled like plain text,
     * except that no length filter is applied.
     */
    public static final int FLAG_CODE_TEXT = 10001;
    public static final int FLAG_CODE_MULTI_TEXT = 10002;
    public static final int FLAG_CODE_EMAIL = 10003;
    public static final int FLAG_CODE_NUMBER = 10004;
    public static final int FLAG_CODE_DECIMAL = 10005;

    /**
     * Shared limits: MULTI_TEXT_COUNT caps length for the filter, the counter and the watcher,
     * while the number range bounds FLAG_CODE_NUMBER input in confirm and is inclusive at both
     * ends.
     */
    public static int MULTI_TEXT_COUNT = 200;
    public static int MIN_NUMBER = 0;
    public static int MAX_NUMBER = 999;
    public static double MIN_DECIMAL = 0;
    public static double MAX_DECIMAL = 999;

    private int code;
    private String title;
    /**
     * Starting text, never null after initViews; confirm compares the trimmed edit against it to
     * decide whether anything changed.
     */
    private String content;
    private String hint;
    private boolean required;
    private boolean saveRequired;
    /**
     * Upper amount as a string, read only for the multi-line text and decimal codes; when it is
     * set, the decimal watcher checks input against it.
     */
    private String maxPutforward;


    @Bind(R.id.xtv_confirm)
    XTextView xtvConfirm;
    @Bind(R.id.xet_modify)
    XEditText xetModify;
    @Bind(R.id.xtv_desc_sum)
    XTextView xtvDescSum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
//        设置系统栏的颜色
        StatusBarUtils.StatusBarLightMode(this);

        // Views must be bound before initViews touches them, and parseIntent must run before
        // initToolBar because the toolbar shows the title.
        ButterKnife.bind(this);
        parseIntent();
        initToolBar();
        initViews();
    }

    /**
     * 获取intent中的数据值
     */
    private void parseIntent() {
        Intent intent = getIntent();
        code = intent.getIntExtra(FLAG_CODE, 0);
        title = intent.getStringExtra(FLAG_TITLE);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = initToolBarAsHome(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        // The navigation icon acts like the back key, so leaving this way sets no result and the
        // caller gets the default canceled result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        String text = getIntent().getStringExtra(FLAG_MENU_TEXT);
        if (!TextUtils.isEmpty(text)) {
            xtvConfirm.setText(text);
        }
        // Only the number and decimal codes change the keyboard type; every branch reads the same
        // FLAG_CONTENT extra.
        if (code == FLAG_CODE_NUMBER) {
            xetModify.setInputType(InputType.TYPE_CLASS_NUMBER);
            content = getIntent().getStringExtra(FLAG_CONTENT);
        } else if (code == FLAG_CODE_DECIMAL) {
            xetModify.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            content = getIntent().getStringExtra(FLAG_CONTENT);
        } else {
            content = getIntent().getStringExtra(FLAG_CONTENT);
        }
        if (null == content) {
            content = "";
        }
        xetModify.setText(content);
        // Places the cursor after the preset text.
        xetModify.setSelection(null == content ? 0 : content.length());
        hint = getIntent().getStringExtra(FLAG_HINT);
        if (null == hint) {
            hint = "";
        }
        xetModify.setHint(hint);
        // Multi-line text gets no filter here; its limit is kept by the watcher below instead.
        if (code == FLAG_CODE_TEXT || code == FLAG_CODE_NUMBER || code == FLAG_CODE_DECIMAL) {
            xetModify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MULTI_TEXT_COUNT)});
        }
        required = getIntent().getBooleanExtra(FLAG_REQUIRED, false);
        saveRequired = getIntent().getBooleanExtra(FLAG_SAVE_REQUIRED, false);
        // The counter shows current length over MULTI_TEXT_COUNT, for example 12/200; with an
        // amount limit set, the decimal checks below replace it with a warning or blank text.
        if (code == FLAG_CODE_MULTI_TEXT || code == FLAG_CODE_DECIMAL) {
            maxPutforward = getIntent().getStringExtra(FLAG_MAX_PUTFORWARD);
            xtvDescSum.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(maxPutforward)) {
                xtvDescSum.setText(content.length() + "/" + MULTI_TEXT_COUNT);
            }
            xetModify.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the full text after the change for the length check in
                    // afterTextChanged.
                    temp = s;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                private int selectionStart;
                private int selectionEnd;
                private CharSequence temp;

                @Override
                public void afterTextChanged(Editable s) {
                    int number = s.length();
                    xtvDescSum.setText(number + "/" + MULTI_TEXT_COUNT);

                    selectionStart = xetModify.getSelectionStart();
                    selectionEnd = xetModify.getSelectionEnd();
                    // When a change makes the text longer than the limit, for example 201
                    // characters after typing at the end of 200, the span from the character
                    // before the cursor to the selection end is removed, the text is set again and
                    // the cursor is restored.
                    if (temp.length() > MULTI_TEXT_COUNT) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        xetModify.setText(s);
                        xetModify.setSelection(tempSelection);
                    }

                    // Calling setText inside this method fires the watcher again with the
                    // rewritten text, so each rewrite is checked once more.
                    if (code == FLAG_CODE_DECIMAL) {
                        String text = s.toString();
                        if (text.contains(".")) {
                            // A leading point gets a zero in front, so .5 becomes 0.5.
                            if (text.startsWith(".")) {
                                text = "0" + text;
                                xetModify.setText(text);
                                xetModify.setSelection(text.length());
                            }
                            // 小数点后最多保留两位
                            String[] items = text.split("[.]");
                            if (items.length == 2) {
                                String text1 = items[1];
                                // Keeps two decimal places by cutting, not rounding, so 3.149
                                // becomes 3.14; text with more than one point splits into three or
                                // more parts and is left as it is.
                                if (text1.length() > 2) {
                                    text = items[0] + "." + text1.substring(0, 2);
                                    xetModify.setText(text);
                                    xetModify.setSelection(text.length());
                                }
                            }
                        }

                        // Checks the current text against the limit first, then against a fixed
                        // single-entry cap of 20000: with limit 500, 600 shows the over-limit
                        // warning; with limit 30000, 25000 shows the over-cap warning; otherwise
                        // the counter line is blanked.
                        if (!TextUtils.isEmpty(maxPutforward)) {
                            if (!TextUtils.isEmpty(xetModify.getText().toString()))
                                if (Double.valueOf(maxPutforward) < Double.valueOf(xetModify.getText().toString())) {
                                    xtvDescSum.setText("输入金额超出可提现金额");
                                    xtvDescSum.setTextColor(Color.RED);
                                } else if (Double.valueOf(xetModify.getText().toString()) > 20000) {
                                    xtvDescSum.setText("输入金额超出单笔最大提现金额");
                                    xtvDescSum.setTextColor(Color.RED);
                                } else
                                    xtvDescSum.setText("");
                            else
                                xtvDescSum.setText("");
                        }
                    }
                }
            });
        }

        // Only the done action confirms, but returning true marks every editor action as handled.
        xetModify.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        confirm();
                        break;
                }
                return true;
            }
        });
    }

    @OnClick(R.id.xtv_confirm)
    public void onClick() {
        confirm();
    }

    /**
     * Checks run in order, and the first failure shows a toast and keeps the screen open: email
     * format, number range, then required and save-required emptiness on the trimmed text.
     */
    private void confirm() {
        if (code == FLAG_CODE_EMAIL) {
            if (!checkEmail(xetModify.getText().toString())) {
                ToastUtil.show("你输入的邮箱格式不正确");
                return;
            }
        }

        if (code == FLAG_CODE_NUMBER) {
            // Empty text stays 0, which lies inside the default range 0 to 999 and so passes; 1000
            // fails, and a value too large for int lands in the catch with the same message.
            int number = 0;
            String text = xetModify.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                try {
                    number = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // 数值超出int范围，同样视为不在范围内
                    ToastUtil.show(String.format("你输入的值不在范围：%s~%s", MIN_NUMBER, MAX_NUMBER));
                    return;
                }
            }
            if (number < MIN_NUMBER || number > MAX_NUMBER) {
                ToastUtil.show(String.format("你输入的值不在范围：%s~%s", MIN_NUMBER, MAX_NUMBER));
                return;
            }
        }

        // Both flags test the same thing and differ only in their message; required is checked
        // first.
        if (required) {
            if (TextUtils.isEmpty(xetModify.getText().toString().trim())) {
                ToastUtil.show(String.format("%s是必填项", title));
                return;
            }
        }

        if (saveRequired) {
            if (TextUtils.isEmpty(xetModify.getText().toString().trim())) {
                ToastUtil.show(String.format("请输入%s后再提交", title));
                return;
            }
        }

        // Number fields always return the text; other kinds return RESULT_OK only when the trimmed
        // edit differs from the starting text, so adding only trailing spaces to abc counts as no
        // change and gives RESULT_CANCELED.
        if (code == FLAG_CODE_NUMBER || null == content || !content.equals(xetModify.getText().toString().trim())) {
            Intent intent = new Intent();
            intent.putExtra(FLAG_CONTENT, xetModify.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public static boolean checkEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
