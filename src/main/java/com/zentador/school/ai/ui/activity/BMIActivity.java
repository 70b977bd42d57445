/*
 * Computes body mass index live as the user types: each field's TextWatcher stores its latest text
 * in height or weight and calls updateBMI. updateBMI parses both, divides weight by the square of
 * the height (given in centimetres) and truncates to two decimals. It shows the value with a band
 * label from getBMIName. The result row ll_bmi is hidden whenever either field is empty or the
 * numbers can't be turned into a finite BMI.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.utils.ValueUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *    desc   : BMI指数计算器
 */
public class BMIActivity extends AppActivity {

    private AppCompatEditText et_height;
    private AppCompatEditText et_weight;

    private AppCompatTextView tv_bmi_num;

    private LinearLayout ll_bmi;
    private AppCompatTextView tv_bmi_name;

    /**
     * Both start empty, so updateBMI keeps the result hidden until each field has been typed into.
     */
    private String height = "";
    private String weight = "";

    @Log
    public static void start(Context context){
        Intent intent = new Intent(context, BMIActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bmiactivity;
    }

    @Override
    protected void initView() {
        et_height = findViewById(R.id.et_height);
        et_weight = findViewById(R.id.et_weight);
        tv_bmi_num = findViewById(R.id.tv_bmi_num);
        ll_bmi = findViewById(R.id.ll_bmi);
        tv_bmi_name = findViewById(R.id.tv_bmi_name);
        et_height.requestFocus();
        initEvent();
    }

    private void initEvent() {
        et_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged is used. The text is copied to a String, so updateBMI
                // works from plain fields and recomputes on every keystroke in either box.
                height = String.valueOf(editable);
                updateBMI();
            }
        });
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                weight = String.valueOf(editable);
                updateBMI();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)) {
            String title = bundle.getString("title");
            getTitleBar().setTitle(title);
        }
    }

    private void updateBMI() {
        if (ValueUtils.isStrNotEmpty(height) && ValueUtils.isStrNotEmpty(weight)) {
            try {
                // Height is converted from centimetres to metres: 175 cm gives h = 1.75 and h*h =
                // 3.0625, so 70 kg gives v ≈ 22.857.
                double h = Double.valueOf(height) * 0.01;
                double v = Double.valueOf(weight) / (h * h);
                // Building the BigDecimal from the string form keeps the printed digits rather
                // than the double's binary expansion. RoundingMode.DOWN truncates, so 22.857
                // becomes 22.85, not 22.86.
                double bmi = new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.DOWN).doubleValue();
                tv_bmi_num.setText(String.valueOf(bmi));
                tv_bmi_name.setText(getBMIName(bmi));
                ll_bmi.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                // unparsable input or a zero height
                ll_bmi.setVisibility(View.GONE);
            }
        } else {
            ll_bmi.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a BMI to its label and, as a side effect, sets tv_bmi_name's background to the matching
     * band drawable. Each boundary value falls in the lower band: exactly 24.0 is the health band
     * and 28.0 the min_fat band.
     */
    public String getBMIName(double bmi){
        String bmiName = "";
        // Values at or below 18.5, including any negative result from a negative input, take the
        // thin band.
        if(bmi <= 18.5){
            bmiName = getString(R.string.thin_str);
            tv_bmi_name.setBackground(getDrawable(R.drawable.bg_index_bmi_b));
        }else if(18.5 < bmi && bmi <= 24.0){
            bmiName = getString(R.string.health_str);
            tv_bmi_name.setBackground(getDrawable(R.drawable.bg_index_bmi_y));
        }else if(24.0 < bmi && bmi <= 28.0){
            bmiName = getString(R.string.min_fat_str);
            tv_bmi_name.setBackground(getDrawable(R.drawable.bg_index_bmi_f));
        }else if(28.0 < bmi){
            bmiName = getString(R.string.max_fat_str);
            tv_bmi_name.setBackground(getDrawable(R.drawable.bg_index_bmi_r));
        }
        return bmiName;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

}
