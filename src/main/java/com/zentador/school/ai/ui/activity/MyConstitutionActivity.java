/*
 * Runs a five-question placement quiz in one screen. initData reads the title and type from the
 * intent or its action_bundle, builds one list of Option rows per question and shows the first.
 * The option adapter's listener and the Next button then work on the shared questionIndex and
 * optionLists. The last Next sends the answers, and the result text goes out only after the server
 * accepts them; a failure leaves the user on the last question with a toast.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Option;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.HealthTestListDataAdapter;
import com.zentador.school.ai.utils.DeviceIdUtil;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * A short test: one question at a time, one option chosen per question. On submit the answers go
 * to the server (API_SUBMIT_EXAM), the result text is posted on Constants.SP_TEST_RESULT, where
 * MainActivity shows it in its result dialog, and the screen closes.
 */
public class MyConstitutionActivity extends AppActivity {

    /**
     * Each row is a question followed by its options, A to D. Options run from least to most, so
     * the option's place is its score.
     */
    private static final String[][] QUESTIONS = {
            {"你学习日语多长时间了？", "还没开始学", "不到半年", "半年到两年", "两年以上"},
            {"五十音（平假名、片假名）掌握得怎么样？", "还不认识", "认识一部分", "基本都认识", "能熟练读写"},
            {"看到常用单词时，你能认出多少？", "几乎不认识", "认识少部分", "认识大部分", "基本都认识"},
            {"日常会话能做到哪一步？", "还不会说", "能说简单问候", "能进行简单交流", "能自由交流"},
            {"你每周能投入多少时间学习日语？", "1小时以下", "1-3小时", "3-5小时", "5小时以上"},
    };
    /**
     * Letters for option places 0 to 3; each question row may hold at most four options, or
     * building the options runs past this array.
     */
    private static final String[] SERIAL_NUMS = {"A", "B", "C", "D"};

    private AppCompatTextView atv_question_num;
    private AppCompatTextView atv_question;
    private RecyclerView rv_options;
    private AppCompatTextView atv_next;
    private HealthTestListDataAdapter healthTestListDataAdapter;

    /**
     * One option list per question, in QUESTIONS order; the selection flags in it are the quiz
     * state read on submit.
     */
    private final List<List<Option>> optionLists = new ArrayList<>();
    /**
     * Index of the shown question, only ever moved forward by the Next button.
     */
    private int questionIndex = 0;
    /**
     * Exam type sent to the server; replaced by the type extra when one is given.
     */
    private String type = Constants.SP_MY_CONSTITUTION_FORM_1;

    @Log
    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, MyConstitutionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_constitution;
    }

    @Override
    protected void initView() {
        atv_question_num = findViewById(R.id.atv_question_num);
        atv_question = findViewById(R.id.atv_question);
        rv_options = findViewById(R.id.rv_options);
        atv_next = findViewById(R.id.atv_next);

        healthTestListDataAdapter = new HealthTestListDataAdapter(this);
        rv_options.setLayoutManager(new LinearLayoutManager(this));
        rv_options.setAdapter(healthTestListDataAdapter);
        initEvent();
    }

    private void initEvent() {
        healthTestListDataAdapter.setOnHealthTestListener(position -> {
            MobclickAgent.onEvent(MyConstitutionActivity.this, Constants.SP_HEALTH_TEST_OPTION_TAB);
            // Single choice: only the tapped option stays selected.
            List<Option> options = optionLists.get(questionIndex);
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setSelected(i == position);
            }
            healthTestListDataAdapter.notifyDataSetChanged();
            return true;
        });

        atv_next.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            // Next does nothing but toast until the shown question has a selection, so every
            // earlier question was answered by the time of submit.
            if (getSelectedIndex(questionIndex) < 0) {
                toast("请选择一个选项");
                return;
            }
            // Moves on until the last question, where the same button submits instead: with five
            // questions, indexes 0 to 3 advance and index 4 submits.
            if (questionIndex < optionLists.size() - 1) {
                questionIndex++;
                showQuestion();
            } else {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        String title = getString("title");
        String typeExtra = getString("type");
        // A route start carries its values in action_bundle instead.
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        // When action_bundle is present its values replace the plain extras, even when they are
        // null.
        if (ValueUtils.isNotEmpty(bundle)) {
            title = bundle.getString("title");
            typeExtra = bundle.getString("type");
        }
        if (ValueUtils.isStrNotEmpty(title)) {
            setTitle(title);
        }
        if (ValueUtils.isStrNotEmpty(typeExtra)) {
            type = typeExtra;
        }

        for (String[] question : QUESTIONS) {
            List<Option> options = new ArrayList<>();
            // Element 0 is the question text, so options start at 1 and get the letter one place
            // back: the second option of a row gets B.
            for (int i = 1; i < question.length; i++) {
                options.add(new Option(question[i], SERIAL_NUMS[i - 1], ""));
            }
            optionLists.add(options);
        }
        showQuestion();
    }

    private void showQuestion() {
        atv_question_num.setText((questionIndex + 1) + "/" + QUESTIONS.length);
        atv_question.setText(QUESTIONS[questionIndex][0]);
        healthTestListDataAdapter.setData(optionLists.get(questionIndex));
        // The button reads submit on the last question and next otherwise.
        atv_next.setText(questionIndex == QUESTIONS.length - 1 ? "提交" : "下一题");
    }

    /**
     * The place of the selected option of a question, or -1 when none is selected.
     */
    private int getSelectedIndex(int question) {
        List<Option> options = optionLists.get(question);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private void submit() {
        MobclickAgent.onEvent(this, Constants.SP_HEALTH_TEST_SUBMIT_CLICK);
        // The answer is the chosen serial numbers in question order, e.g. "A,C,B,D,B".
        StringBuilder answer = new StringBuilder();
        int score = 0;
        for (int i = 0; i < optionLists.size(); i++) {
            // Every question has a selection here, because Next refuses to move on or submit
            // without one, so selected is 0 to 3.
            int selected = getSelectedIndex(i);
            if (i > 0) {
                answer.append(",");
            }
            answer.append(SERIAL_NUMS[selected]);
            // Places 0 to 3 score 1 to 4; for "A,C,B,D,B" the score is 1+3+2+4+2 = 12.
            score += selected + 1;
        }
        String result = getResultText(score);

        // The device id defaults to empty and the exam type to 1 when reading or parsing fails, so
        // the request is still sent.
        String deviceId = "";
        try {
            deviceId = DeviceIdUtil.getDeviceId(getContext());
        } catch (Throwable ignored) {
        }
        int examType = 1;
        try {
            examType = Integer.parseInt(type);
        } catch (Throwable ignored) {
        }

        EasyHttpApiManager.getInstance().sendMyConstitutionData(this, new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("sendMyConstitutionData onStart");
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpData<Object> data) {
                Timber.d("sendMyConstitutionData onSucceed");
                hideDialog();
                // The result computed before the request is posted only on success, then the quiz
                // closes.
                LiveEventBus.get(Constants.SP_TEST_RESULT).post(result);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("sendMyConstitutionData %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                // On failure the quiz stays open on the last question with its answers, so submit
                // can be pressed again.
                toast(e.getMessage());
            }
        }, deviceId, answer.toString(), examType);
    }

    /**
     * The score is the sum of the option places (1 to 4) over all questions.
     */
    private String getResultText(int score) {
        int questions = QUESTIONS.length;
        // With five questions the bands are 5 to 10, 11 to 15 and 16 to 20; a score of 12 gets the
        // second text.
        if (score <= questions * 2) {
            return "你目前处于日语入门阶段，建议从五十音和常用单词开始，每天坚持练习。";
        } else if (score <= questions * 3) {
            return "你已经有了一定的日语基础，建议多练习常用语句和单词，逐步提升听说能力。";
        }
        return "你的日语基础扎实，可以挑战更高难度的内容，向能力考试冲刺。";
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
