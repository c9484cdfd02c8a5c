/*
 * Edits one value in a single text field and hands it back to the caller as an activity result.
 * Intent extras choose the mode through FLAG_CODE (plain text, multi-line, email, integer or
 * decimal) and supply the starting text, hint, button label, title, the two required flags and an
 * optional maximum amount. onCreate reads these into fields once, and confirm() later checks them
 * against the current text. In multi-line and decimal modes a TextWatcher keeps a counter label
 * current; in decimal mode it also trims the text to two fraction digits and checks the amount.
 * Both the confirm button and the keyboard's done key lead to confirm(), which validates by mode
 * and then finishes.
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

public class TousuActivity extends BaseActivity {
    /** 页面跳转标记-标记页面展示类型 最好使用Flag+类名，避免冲突 */
    public static final String FLAG_CODE = "FLAG_CODE";
    /** 页面跳转标记-标记描述内容 */
    public static final String FLAG_CONTENT = "FLAG_CONTENT";
    /** 页面跳转标记-标记描述内容hint */
    public static final String FLAG_HINT = "FLAG_HINT";
    /** 页面跳转标记-标记菜单文字显示 */
    public static final String FLAG_MENU_TEXT = "FLAG_MENU_TEXT";
    /** 页面跳转标记-标记页面显示标题 */
    public static final String FLAG_TITLE = "FLAG_TITLE";
    /** 页面跳转标记-标记是否必填项目 */
    public static final String FLAG_REQUIRED = "FLAG_REQUIRED";
    /** 页面跳转标记-标记需要保存内容 */
    public static final String FLAG_SAVE_REQUIRED = "FLAG_SAVE_REQUIRED";
    /** 页面跳转标记- 最大提现金额 */
    public static final String FLAG_MAX_PUTFORWARD = "FLAG_MAX_PUTFORWARD";
    /** FLAG_CODE - 文字输入 */
    public static final int FLAG_CODE_TEXT = 10001;
    /** FLAG_CODE - 多行文字 */
    public static final int FLAG_CODE_MULTI_TEXT = 10002;
    /** FLAG_CODE - 邮箱校验 */
    public static final int FLAG_CODE_EMAIL = 10003;
    /** FLAG_CODE - 数字输入 */
    public static final int FLAG_CODE_NUMBER = 10004;
    /** FLAG_CODE - 小数 */
    public static final int FLAG_CODE_DECIMAL = 10005;

    /** 多行文字最大文字数量 */
    public static int MULTI_TEXT_COUNT = 200;
    /** 数字最小值 */
    public static int MIN_NUMBER = 0;
    /** 数字最大值 */
    public static int MAX_NUMBER = 999;

    public static  double MIN_DECIMAL = 0;
    public static  double MAX_DECIMAL = 999;
    /**
     * These three views are assigned by ButterKnife.bind in onCreate, so they are null before
     * that; the watcher and confirm() read them afterwards.
     */
    @Bind(R.id.xtv_confirm)
    XTextView xtvConfirm;
    @Bind(R.id.xet_modify)
    XEditText xetModify;
    @Bind(R.id.xtv_desc_sum)
    XTextView xtvDescSum;
    /** 标记页面展示类型 */
    private int code;
    /** 标记描述内容 */
    private String content;
    /** 标记描述内容hint */
    private String hint;
    /** 页面显示标题 */
    private String title;
    /** 标记是否必填项目 */
    private boolean required;
    /** 标记需要保存内容 */
    private boolean saveRequired;
    /**
     * Maximum amount as text, read only in multi-line or decimal mode. When it is non-empty, the
     * counter label shows amount warnings instead of a character count, and it is parsed with
     * Double.valueOf on each edit.
     */
    private String maxPutforward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu);
        StatusBarUtils.StatusBarLightMode(this);
        // Must follow setContentView, because bind looks the views up in the inflated layout and
        // fails if they are not there yet.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing FLAG_CODE gives 0, which matches no mode, so the field gets no length cap, no
        // watcher and no validation in confirm().
        code = intent.getIntExtra(FLAG_CODE, 0);
        title =intent.getStringExtra(FLAG_TITLE);
        // title is read first because initToolBar passes it to the toolbar.
        initToolBar();
        String menu = intent.getStringExtra(FLAG_MENU_TEXT);
        if (!TextUtils.isEmpty(menu)) {
            xtvConfirm.setText(menu);
        }
        // All three branches read FLAG_CONTENT the same way. Only number and decimal modes change
        // the keyboard, and the decimal one also accepts a point.
        if (code == FLAG_CODE_NUMBER) {
            xetModify.setInputType(InputType.TYPE_CLASS_NUMBER);
            content = intent.getStringExtra(FLAG_CONTENT);
        }else if (code==FLAG_CODE_DECIMAL){
            xetModify.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content = intent.getStringExtra(FLAG_CONTENT);
        } else {
            content = intent.getStringExtra(FLAG_CONTENT);
        }
        // A missing FLAG_CONTENT becomes an empty string, so setText, the length count and the
        // unchanged-text check in confirm() all work on a string. The cursor then goes to the end
        // of the text.
        content = content == null ? "" : content;
        xetModify.setText(content);
        xetModify.setSelection(content == null ? 0 : content.length());
        hint = intent.getStringExtra(FLAG_HINT);
        hint = (hint == null) ? "" : hint;
        xetModify.setHint(hint);

        // Single-line text, number and decimal modes are capped at MULTI_TEXT_COUNT (200)
        // characters by a filter. Multi-line mode is held to the same limit by the watcher below,
        // and email mode has no cap.
        if (code == FLAG_CODE_TEXT || code == FLAG_CODE_NUMBER||code == FLAG_CODE_DECIMAL) {
            xetModify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MULTI_TEXT_COUNT)});
        }
        required = intent.getBooleanExtra(FLAG_REQUIRED, false);
        saveRequired = intent.getBooleanExtra(FLAG_SAVE_REQUIRED, false);
        if (code == FLAG_CODE_MULTI_TEXT||code == FLAG_CODE_DECIMAL) {
            maxPutforward = intent.getStringExtra(FLAG_MAX_PUTFORWARD);
            xtvDescSum.setVisibility(View.VISIBLE);
            // Starts the counter; for example, content of 12 characters shows 12/200. With a
            // maximum amount set, the label is left for the warnings the watcher writes.
            if (TextUtils.isEmpty(maxPutforward)){
                xtvDescSum.setText(content.length() + "/" + MULTI_TEXT_COUNT);
            }
            xetModify.addTextChangedListener(new TextWatcher() {
                // Holds the text seen by onTextChanged so that afterTextChanged can test its
                // length.
                private CharSequence temp;
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int number = s.length();
                    // Recomputed on every edit. In decimal mode with a maximum amount, later code
                    // in the same call overwrites this text.
                    xtvDescSum.setText(number + "/" + MULTI_TEXT_COUNT);

                    /** 下面的代码不能少，因为当你的字数超过了字数“原始的计数”是不会输进去*/
                    selectionStart = xetModify.getSelectionStart();
                    selectionEnd = xetModify.getSelectionEnd();
                    // When the text grows past the limit, the character before the cursor is
                    // removed. Typing a 201st character at the end puts the cursor at 201, so
                    // delete(200, 201) drops that character. setText then runs this watcher again
                    // on the shortened text.
                    if (temp.length() > MULTI_TEXT_COUNT) {
                        s.delete(selectionStart - 1, selectionEnd);//去除末尾超过限制的几个字符
                        int tempSelection = selectionEnd;
                        xetModify.setText(s);
                        xetModify.setSelection(tempSelection);
                    }
                    // Decimal mode normalises the text. A leading point gets a zero, so .5 becomes
                    // 0.5, and digits past the second after the point are cut, so 12.345 becomes
                    // 12.34. Each setText runs this watcher again and moves the cursor to the end.
                    if (code==FLAG_CODE_DECIMAL){
                        String string = s.toString();
                        if (string.contains(".")) {
                            if (string.startsWith(".")) {
                                string ="0"+string;
                                xetModify.setText(string);
                                xetModify.setSelection(string.length());
                            }
                            // [.] matches a literal point. 3. splits into one part because split
                            // drops the trailing empty string, so that text is left alone.
                            String[] fenge = string.split("[.]");
                            if (fenge.length == 2 && fenge[1].length() > 2) {
                                string = fenge[0] + "." + fenge[1].substring(0, 2);
                                xetModify.setText(string);
                                xetModify.setSelection(string.length());
                            }
                        }
                        // Reads the field again, so it sees any text set above. With maximum 500,
                        // typing 600 shows the over-limit message in red. With maximum 50000,
                        // typing 25000 passes the first test but exceeds 20000, so the
                        // single-withdrawal message appears. Otherwise the label is cleared.
                        if (!TextUtils.isEmpty(maxPutforward)){
                            if (!TextUtils.isEmpty(xetModify.getText().toString())){
                                if (Double.valueOf(maxPutforward)<Double.valueOf(xetModify.getText().toString())){
                                    xtvDescSum.setText("输入金额超出可提现金额");
                                    xtvDescSum.setTextColor(Color.RED);
                                }else { // 输入的是合理金额  判单一次性输入多少 如果输入的金额 大于20000 则不可
                                    if (Double.valueOf(xetModify.getText().toString())>20000){
                                        xtvDescSum.setText("输入金额超出单笔最大提现金额");
                                        xtvDescSum.setTextColor(Color.RED);

                                    }else xtvDescSum.setText("");
                                }
                            }else {
                                xtvDescSum.setText("");
                            }

                        }
                    }


                }
            });
        }

        // The keyboard's done key submits the same way as the confirm button. Returning true for
        // every action id means this listener consumes all editor actions, not only done.
        xetModify.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“完成”键
                if (actionId ==  EditorInfo.IME_ACTION_DONE) {
                    confirm();
                }
                return true;
            }
        });
    }

    /**
     * Hides the action bar's own title and shows the back icon. A tap on the toolbar's navigation
     * icon behaves like the back key.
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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
    }

    /**
     * Called by the binder's click listener on the confirm view; the keyboard path calls confirm()
     * directly.
     */
    @OnClick(R.id.xtv_confirm)
    public void onClick() {
        confirm();
    }

    /**
     * Checks run in this order: email format, integer range, required, save-required. The first
     * failure shows a toast and returns, leaving the screen open with the text intact.
     */
    private void confirm() {
        // 邮箱校验
        if (code == FLAG_CODE_EMAIL && !checkEmail(xetModify.getText().toString())) {
            ToastUtil.show("你输入的邮箱格式不正确");
            return;
        }
        if (code == FLAG_CODE_NUMBER) {
            String textNumber = xetModify.getText().toString();
            int number = 0;
            // Empty text leaves number at 0, which lies inside 0 to 999 and passes. Text beyond
            // the int range, such as 99999999999, throws and shows the same range message that
            // 1000 gets.
            if (!TextUtils.isEmpty(textNumber)) {
                try {
                    number = Integer.parseInt(textNumber);
                } catch (NumberFormatException e) {
                    ToastUtil.show(String.format("你输入的值不在范围：%s~%s", MIN_NUMBER, MAX_NUMBER));
                    return;
                }
            }
            if (number < MIN_NUMBER || number > MAX_NUMBER) {
                ToastUtil.show(String.format("你输入的值不在范围：%s~%s", MIN_NUMBER, MAX_NUMBER));
                return;
            }
        }
        // 必填项目校验
        if (required && TextUtils.isEmpty(xetModify.getText().toString().trim())) {
            ToastUtil.show(String.format("%s是必填项", title));
            return;
        }
        if (saveRequired && TextUtils.isEmpty(xetModify.getText().toString().trim())) {
            ToastUtil.show(String.format("请输入%s后再提交", title));
            return;
        }
        // Trimmed text equal to the original content counts as unchanged and finishes with
        // RESULT_CANCELED and no data; for example, content abc and text 'abc  '. Number mode
        // always takes the other branch and returns RESULT_OK. Both branches show the same success
        // toast.
        if (code != FLAG_CODE_NUMBER && content != null && content.equals(xetModify.getText().toString().trim())) {
            setResult(RESULT_CANCELED); //空 没有什么输出的了.
            finish();
            ToastUtil.show("提交成功！");
        } else {
            Intent data = new Intent();
            // The caller reads the trimmed text back under FLAG_CONTENT, the same key used to pass
            // the starting text in.
            data.putExtra(TousuActivity.FLAG_CONTENT, xetModify.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();

            ToastUtil.show("提交成功！");
        }
    }

    /**
     * 验证邮箱是否合法
     */
    public static boolean checkEmail(String email) {
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
