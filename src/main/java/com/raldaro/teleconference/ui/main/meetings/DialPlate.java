/*
 * Shows an on-screen keypad that builds one phone number for a new meeting member and returns it
 * to the caller. Each key inserts its character at the cursor of input_phone, the clear key
 * deletes the character before the cursor, and a text watcher shows the clear key only while the
 * field has text. Confirming rejects an empty entry or one already in the caller's "checkNumbers"
 * list. Otherwise it finishes with RESULT_OK and a Member carrying the number under "member".
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.util.MessageUtil;

import java.util.ArrayList;

/**
 * 发起会议时，动态键盘模拟手机拨号盘，拨号数字
 */
public class DialPlate extends Activity implements View.OnClickListener {

    private Button num_0;
    private Button num_1;
    private Button num_2;
    private Button num_3;
    private Button num_4;
    private Button num_5;
    private Button num_6;
    private Button num_7;
    private Button num_8;
    private Button num_9;
    private Button num_10;
    private Button num_11;
    private EditText input_phone;
    private Button clear_input_phone;
    private Button dial_cancel;
    private Button dial_sure;

    /**
     * Numbers already preselected, passed in by the caller; dial_sure loops over it, so the
     * "checkNumbers" extra must be present.
     */
    private ArrayList<String> checkNumbers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dial_plate_activity);
        init();
    }

    private void init() {

        checkNumbers = getIntent().getStringArrayListExtra("checkNumbers");
        num_0 = (Button) findViewById(R.id.num_0);
        num_1 = (Button) findViewById(R.id.num_1);
        num_2 = (Button) findViewById(R.id.num_2);
        num_3 = (Button) findViewById(R.id.num_3);
        num_4 = (Button) findViewById(R.id.num_4);
        num_5 = (Button) findViewById(R.id.num_5);
        num_6 = (Button) findViewById(R.id.num_6);
        num_7 = (Button) findViewById(R.id.num_7);
        num_8 = (Button) findViewById(R.id.num_8);
        num_9 = (Button) findViewById(R.id.num_9);
        num_10 = (Button) findViewById(R.id.num_10);
        num_11 = (Button) findViewById(R.id.num_11);
        input_phone = (EditText) findViewById(R.id.input_phone);
        clear_input_phone = (Button) findViewById(R.id.clear_input_phone);
        dial_cancel = (Button) findViewById(R.id.dial_cancel);
        dial_sure = (Button) findViewById(R.id.dial_sure);

        num_0.setOnClickListener(this);
        num_1.setOnClickListener(this);
        num_2.setOnClickListener(this);
        num_3.setOnClickListener(this);
        num_4.setOnClickListener(this);
        num_5.setOnClickListener(this);
        num_6.setOnClickListener(this);
        num_7.setOnClickListener(this);
        num_8.setOnClickListener(this);
        num_9.setOnClickListener(this);
        num_10.setOnClickListener(this);
        num_11.setOnClickListener(this);
        clear_input_phone.setOnClickListener(this);
        dial_cancel.setOnClickListener(this);
        dial_sure.setOnClickListener(this);
        // Hidden at start because the field begins empty; afterTextChanged keeps it in step from
        // then on.
        clear_input_phone.setVisibility(View.GONE);
        input_phone.extendSelection(0);
        input_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats null and zero-length text alike, so the clear key hides
                // as soon as the last character is gone.
                if (!TextUtils.isEmpty(s)) {
                    clear_input_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_input_phone.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_input_phone://清除上一格数字
                // Deletes the single character just before the cursor: with "123" and the cursor
                // at 3 the range 2..3 goes, leaving "12". At position 0 there is nothing before
                // the cursor, so nothing happens.
                if (input_phone.getSelectionStart() >= 1)
                   input_phone.getEditableText().delete(input_phone.getSelectionStart() - 1, input_phone.getSelectionStart());
                break;

            case R.id.num_1://1
                // Each key inserts at the cursor rather than appending, so with "23" and the
                // cursor at 1, pressing 1 gives "213".
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "1");

                break;

            case R.id.num_2://2
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "2");
                break;

            case R.id.num_3://3
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "3");
                break;

            case R.id.num_4://4
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "4");
                break;

            case R.id.num_5://5
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "5");
                break;

            case R.id.num_6://6
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "6");
                break;

            case R.id.num_7://7
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "7");
                break;

            case R.id.num_8://8
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "8");
                break;

            case R.id.num_9://9
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "9");
                break;

            case R.id.num_10://*
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "*");
                break;

            case R.id.num_0://0
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "0");
                break;

            case R.id.num_11://#
                input_phone.getEditableText().insert(input_phone.getSelectionStart(), "#");
                break;

            case R.id.dial_cancel:
                // Closes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                break;

            case R.id.dial_sure:
                // Only leading and trailing whitespace is trimmed; the keypad characters * and #
                // stay part of the number.
                String phone = input_phone.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MessageUtil.showMessage(this, "请输入参加会议成员的号码");
                    return;
                }
                // The comparison is exact string equality, so "138" in the list blocks only "138".
                for (int i = 0; i < checkNumbers.size(); i++) {
                    if (phone.equals(checkNumbers.get(i))) {
                        MessageUtil.showMessage(this, "预选列表中已存在此号码");
                        return;
                    }
                }
                Intent intent = new Intent();
                // setPhone returns the Member, so the new member is built and filled in one
                // expression before going into the intent as the "member" extra.
                Member member = new Member().setPhone(phone);
                intent.putExtra("member", member);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }
}
