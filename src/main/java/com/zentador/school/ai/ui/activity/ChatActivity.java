/*
 * Runs a scripted question-and-answer chat. It loads a course record, fills a header with the
 * record's cover, image wall and counts, then posts a greeting and leads the user through a chain
 * of multiple-choice entries from healthInfoMap. Entries come from the app-wide drainage config
 * when it has them, and otherwise from a JSON string built into the class. Each tapped answer is
 * echoed as a user bubble, appended to stringBuffer, and followed by the entry named in the
 * question's nextJump or by a fixed fallback step. At the end, goReserve or nextJump passes the
 * collected answers to QingnaiApp.jumpSameBtn, while the inner ChatAdapter draws the bubbles and
 * reports taps back through OnHealthListener.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.listener.HttpCallback;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.engtiy.ChatMessage;
import com.zentador.school.ai.engtiy.HealthInfo;
import com.zentador.school.ai.engtiy.HealthInfoMsg;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.Option;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.adapter.HealthListAdapter;
import com.zentador.school.ai.ui.adapter.ImageWanllAdapter;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Implements the getLayoutId, initView and initData hooks of AppActivity. initData relies on views
 * and on imageWanllAdapter, which are set up in initView, so initView has to run first.
 */
public class ChatActivity extends AppActivity {
    private RecyclerView rvChatMessages;
    private EditText etMessage;
    private AppCompatImageView btnSend;
    private RecyclerView rv_img_wall;
    private NestedScrollView scrollView;
    private AppCompatImageView aiv_top_service;
    private AppCompatTextView atv_students_num;
    private AppCompatTextView atv_content;
    private AppCompatTextView tv_talent;
    private AppCompatTextView atv_weight;
    private AppCompatTextView atv_star;
    /**
     * Fallback config with the same JSON shape as IndexDrainageConfigData. initData parses it only
     * when the app-wide config gave no healthInfoMap, and it keeps only content.healthInfoMap; the
     * other fields here are not read by this class.
     */
    private String healthInfo = "{\"drainage_config\":\"7\",\"constitution_test_old_user\":\"1\",\"batchName\":\"学习计划\",\"mainAction\":\"retainPageAction\",\"nutritionistIds\":[200,96,95,94,93],\"actions\":[{\"key\":\"mainAction\",\"action\":\"com.zentador.school.ai.ui.activity.ChatActivity?title=个性化学习计划&mid=96&from=home&backJump=popularArticles&nextJump=qingnai_wxsapp\"},{\"key\":\"popularArticles\",\"action\":\"com.zentador.school.ai.ui.activity.NativeWebBrowserActivity?title=过节吃嗨还不胖？行&mid=218&from=home&backJump=retainPageAction&nextJump=qingnai_wxsapp\"},{\"key\":\"retainPageAction\",\"action\":\"com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=新人福利&type=constitution_test_again&from=home&jump=qingnai_qywx&img=https%3A%2F%2Fcdn1.example%2Fprod%2Ffile%2F2025%2F04%2F18%2Ffile_20250418_101550_6801b5d685bcf_6302.png&nextJump=qingnai_wxsapp\"},{\"key\":\"physicalAssessmen\",\"action\":\"com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=新人福利&type=new_user_welfare&from=home&backJump=popularArticles&nextJump=mainAction\"},{\"key\":\"qingnai_wxsapp\",\"action\":\"qingnai_qywx://https://work.weixin.qq.com/ca/CONTACT_ID_PLACEHOLDER\"}],\"dialog_bg_img\":\"https://cdn1.example/prod/file/2025/04/09/file_20250409_150545_67f61c49e6daf_5429.png\",\"dialog_ok_btn_img\":\"\",\"dialog_ok_btn_action\":\"retainPageAction\",\"dialog_closure_btn_img\":\"\",\"dialog_closure_btn_action\":\"\",\"dialog_desc\":\"\",\"effectiveSubscription\":false,\"content\":{\"healthInfoMap\":{\"hello\":{\"name\":\"\",\"optionList\":[],\"isAutoJump\":false,\"nextJump\":\"user_sex\",\"strongText\":\"\",\"title\":\"😊嘿，你好呀!\\n我是你的专属学习助理~\"},\"user_sex\":{\"name\":\"\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"有，学了○年\",\"serialNum\":\"A\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"有一点，自学过\",\"serialNum\":\"B\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"没有，第一次学\",\"serialNum\":\"C\"}],\"isAutoJump\":false,\"nextJump\":\"user_age\",\"strongText\":\"\",\"title\":\"\u00a0你之前有过日语学习经历吗？\"},\"user_age\":{\"name\":\"\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"通过日语能力考试（JLPT）\",\"serialNum\":\"A\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"提升旅行或留学中的实用口语能力\",\"serialNum\":\"B\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"通过动漫、电视剧加深文化理解\",\"serialNum\":\"C\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"工作或求职中的日语应用\",\"serialNum\":\"D\"}],\"isAutoJump\":false,\"nextJump\":\"user_height\",\"strongText\":\"\",\"title\":\"你学习日语的主要目标是什么？\"},\"user_height\":{\"name\":\"\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"1小时以下\",\"serialNum\":\"A\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"1-3小时\",\"serialNum\":\"B\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"3-5小时\",\"serialNum\":\"C\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"5小时以上\",\"serialNum\":\"D\"}],\"isAutoJump\":false,\"nextJump\":\"user_weight\",\"strongText\":\"\",\"title\":\"你每周能投入日语学习的时间大概是多少?\"},\"user_weight\":{\"name\":\"\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"发音和语调\",\"serialNum\":\"A\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"敬语的使用\",\"serialNum\":\"B\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"听力训练\",\"serialNum\":\"C\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"作文或长篇阅读\",\"serialNum\":\"D\"}],\"isAutoJump\":false,\"nextJump\":\"user_minus_weight\",\"strongText\":\"\",\"title\":\"日语学习中你最薄弱的部分是什么？\"},\"user_minus_weight\":{\"name\":\"\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"以理论语法讲解为主\",\"serialNum\":\"A\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"侧重实用对话练习\",\"serialNum\":\"B\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"通过动漫、电影学习\",\"serialNum\":\"C\"},{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"注重模拟考试和习题训练\",\"serialNum\":\"D\"}],\"isAutoJump\":true,\"nextJump\":\"customer_service\",\"strongText\":\"\",\"title\":\"你希望的课程形式是什么样的？\"},\"customer_service\":{\"name\":\"定制专业方案，学习快3倍\",\"optionList\":[],\"isAutoJump\":false,\"strongText\":\"领取\",\"imgUrl\":\"https://cdn2.example/prod/file/2025/01/14/file_20250114_183234_67863d42a59ca_9916.png\",\"title\":\"联系学习助理领取方案。\"},\"artificial_service\":{\"name\":\"Hi，我是校优选小蜜，\",\"optionList\":[{\"icnUrl\":\"\",\"isSelected\":false,\"isSpecialOptions\":false,\"name\":\"转人工\",\"serialNum\":\"A\"}],\"isAutoJump\":false,\"title\":\"有关校优选的更多问题都可以转人工哟~\"}}}}";
    /**
     * Backing list for the chat bubbles. It is handed to ChatAdapter by reference, so anything
     * added here appears after notifyDataSetChanged. sendMsg is the only code in this class that
     * adds to it.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;

    /**
     * Attachments of the loaded course record, given to the horizontal image wall. imgUrls below
     * holds their file urls in the same order, so a tapped wall position also indexes imgUrls.
     */
    private List<Attachments> imageWallList;
    private ImageWanllAdapter imageWanllAdapter;
    //更新后的数据
    private MyDataInfo myDataInfo;
    /**
     * Cover url of the loaded course. sendMsg copies it onto every HealthInfo it posts, and the
     * adapter draws it as the avatar beside AI bubbles.
     */
    private String myDataInfoCover;

    /**
     * Chat entries by key. Each entry holds a title, an optional optionList, nextJump, isAutoJump,
     * strongText, name and imgUrl. The fixed step methods read the Constants.SP_HEALTHINFOMAP_*
     * keys from it.
     */
    private Map<String, HealthInfo> healthInfoMap;
    private String title;
    /**
     * Url taken from the course record. When it is non-empty, goReserve and the artificial-service
     * branch pass it straight to jumpSameBtn and skip the key lookup in nextJump(Activity,
     * String).
     */
    private String url;
    /**
     * Running record of the user's answers, each one followed by "#". For example, answers "x"
     * then "y" give "x#y#". This string is passed to every jumpSameBtn call.
     */
    private StringBuffer stringBuffer;
    private LottieAnimationView lav_msg_loading;
    private LinearLayout ll_msg_loading;
    /**
     * File urls of the image wall, rebuilt in getUpdateBookByNoEvent and passed to
     * ImagePreviewActivity together with the tapped position.
     */
    private List<String> imgUrls;

    /**
     * Origin tag from the action bundle. The value "home" makes leaving this screen call
     * isShowRetainPage, and makes a hand-off clear the home dialog flag through KeyValueManager.
     */
    private String from = "";
    //跳转标识
    private String backJump = "";
    /**
     * Action key from the action bundle, resolved to a url in nextJump(Activity, String). The
     * option listener declares a local variable with the same name, so that code reaches this
     * field as ChatActivity.this.nextJump.
     */
    private String nextJump = "";
    /**
     * Batch name from the drainage config. It is appended to every analytics label sent from this
     * screen.
     */
    private String batchName = "";
    /**
     * Course id to load. It comes from the bundle's "mid", or else is picked at random from
     * nutritionistIds. If it is still below 1, initData loads getCourseDetail(1) instead of a
     * record by id.
     */
    private int mId = 0;

    /**
     * Opens the chat with only a title. It tries a launch with the picture_anim enter animations
     * first; if building or using those options throws anything, it starts the same intent again
     * without animation.
     */
    @Log
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            // 如果是非 Activity 的 context，需要加入新任务标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        try {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in)
                    .toBundle();
            ActivityCompat.startActivity(context, intent, bundle);
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    /**
     * Same launch, but it also puts the record under "data". initData then renders that record
     * directly and makes no course request.
     */
    @Log
    public static void start(Context context, String title, MyDataInfo param) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            // 如果是非 Activity 的 context，需要加入新任务标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        intent.putExtra("data", param);
        try {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in)
                    .toBundle();
            ActivityCompat.startActivity(context, intent, bundle);
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // Binds the header, input and loading views. Later steps assume all of these exist in
        // activity_chat.
        rvChatMessages = findViewById(R.id.rv_chat_messages);
        etMessage = findViewById(R.id.et_message);
        btnSend = findViewById(R.id.btn_send);
        rv_img_wall = findViewById(R.id.rv_img_wall);
        scrollView = findViewById(R.id.scroll_view);
        aiv_top_service = findViewById(R.id.aiv_top_service);
        atv_students_num = findViewById(R.id.atv_students_num);
        atv_content = findViewById(R.id.atv_content);
        tv_talent = findViewById(R.id.tv_talent);
        atv_weight = findViewById(R.id.atv_weight);
        atv_star = findViewById(R.id.atv_star);
        lav_msg_loading = findViewById(R.id.lav_msg_loading);
        ll_msg_loading = findViewById(R.id.ll_msg_loading);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The image wall scrolls horizontally, and its adapter is created here so that initEvent
        // can attach the tap listener next.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_img_wall.setLayoutManager(linearLayoutManager);
        imageWanllAdapter = new ImageWanllAdapter(this);
        rv_img_wall.setAdapter(imageWanllAdapter);

        initEvent();

    }

    private void initEvent() {
        // Tapping a wall image logs an analytics event and opens the preview at that position.
        // Returning true tells the adapter the tap was handled.
        imageWanllAdapter.setOnArticleListener(new ImageWanllAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                MobclickAgent.onEvent(ChatActivity.this, Constants.SP_CLICK_ARTICLE_IMG_ITEM);
                ImagePreviewActivity.start(getActivity(), imgUrls, position);
                return true;
            }

            @Override
            public void loadSuccess() {

            }

        });
        //输入框点击
        etMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sends typed text. Text that is empty after trim is ignored. Otherwise the box is
        // cleared, the text is echoed as a user bubble, the keyboard is hidden, and the
        // artificial-service prompt is queued as the AI reply.
        btnSend.setOnClickListener(view -> {
            String replyMessage = etMessage.getText().toString().trim();
            if (ValueUtils.isStrNotEmpty(replyMessage)) {
                etMessage.setText("");
                sendMsg(replyMessage, null, 0, 0);
                hideKeyboard(etMessage);
                artificialService();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts a fresh answer record each time initData runs, so answers from an earlier run are
        // not carried over.
        stringBuffer = new StringBuffer();
        Intent intent = getIntent();
        Bundle bundleExtra = getIntent().getBundleExtra("action_bundle");
        // Values from the "action_bundle" extra take priority; the plain "title" extra is only
        // used when the bundle gave no title.
        if (ValueUtils.isNotEmpty(bundleExtra)) {
            title = bundleExtra.getString("title");
            from = bundleExtra.getString("from");
            backJump = bundleExtra.getString("backJump");
            nextJump = bundleExtra.getString("nextJump");
            String mid = bundleExtra.getString("mid");
            // mid arrives as a string and is read with Integer.parseInt, so it must be a decimal
            // integer when present.
            if (ValueUtils.isStrNotEmpty(mid)) {
                mId = Integer.parseInt(mid);
            }
        }
        myDataInfo = (MyDataInfo) intent.getSerializableExtra("data");
        if (ValueUtils.isStrEmpty(title))
            title = intent.getStringExtra("title");
        if (ValueUtils.isStrNotEmpty(title)) {
            getTitleBar().setTitle(title);
        }

        IndexDrainageConfigData indexDrainageConfigData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(indexDrainageConfigData)) {
            batchName = indexDrainageConfigData.getBatchName();
            List<Integer> nutritionistIds = indexDrainageConfigData.getNutritionistIds();
            // A random id is picked only when no id came in. With 5 ids, end is 4 and nextInt(4 -
            // 0 + 1) returns 0 to 4, so every list position can be chosen.
            if (ValueUtils.isListNotEmpty(nutritionistIds) && mId < 1) {
                //随机营养师Id
                int end = nutritionistIds.size() - 1;
                int start = 0;
                Random random = new Random();
                int randomNumber = random.nextInt(end - start + 1) + start;
                mId = nutritionistIds.get(randomNumber);
            }
            HealthInfoMsg healthInfoMsg = indexDrainageConfigData.getContent();
            // The config's map is used only when it is non-empty. An empty map leaves
            // healthInfoMap unset, so the built-in string is used next.
            if (ValueUtils.isNotEmpty(healthInfoMsg) && ValueUtils.isNotEmpty(healthInfoMsg.getHealthInfoMap())) {
                healthInfoMap = healthInfoMsg.getHealthInfoMap();
            }
        }

        // Falls back to the embedded JSON. Only the content part of the parsed object is kept.
        if (ValueUtils.isEmpty(healthInfoMap) && ValueUtils.isStrNotEmpty(healthInfo)) {
            Gson gson = GsonFactory.getSingletonGson();
            HealthInfoMsg healthInfoMsg = gson.fromJson(healthInfo, IndexDrainageConfigData.class).getContent();
            healthInfoMap = healthInfoMsg.getHealthInfoMap();
        }
        rvChatMessages.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the messages list and must be attached before any sendMsg runnable
        // fires, because each runnable calls adapter.notifyDataSetChanged.
        adapter = new ChatAdapter(messages);
        rvChatMessages.setAdapter(adapter);
        // Receives every option tap and image tap from the adapter. healthInfoKey names the entry
        // the tapped bubble came from, and it picks the step that follows.
        adapter.setOnHealthListener(new OnHealthListener() {
            @Override
            public void setOnHealthListener(Option option, String healthInfoKey) {
                if (ValueUtils.isStrNotEmpty(healthInfoKey)) {
                    String optionName = option.getName();
                    boolean autoJump = option.isAutoJump();
                    // The option carries its question's autoJump and nextJump, which the adapter
                    // copies onto it. This local nextJump hides the field of the same name.
                    String nextJump = option.getNextJump();
                    // Every user_* branch follows the same pattern. It sends an analytics event,
                    // echoes the answer, posts the next entry, records the answer, and may
                    // schedule a hand-off.
                    if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_USER_SEX)) {
                        MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_USER_SEX, "性别" + AppTool.getAppVersionName() + batchName);
                        sendMsg(optionName, null, 0, 0);
                        // The entry named by the question's nextJump wins; the fixed next step is
                        // used only when nextJump is empty.
                        if (ValueUtils.isStrNotEmpty(nextJump)) {
                            optionNextJump(nextJump);
                        } else {
                            userAGe();
                        }
                        //记录
                        stringBuffer.append(optionName);
                        stringBuffer.append("#");
                        // For an autoJump question, the hand-off runs 1500 ms later, which leaves
                        // time for the echo (200 ms) and the next entry (500 ms) to appear first.
                        if (autoJump) {
                            Handler runOnUiThread = new Handler();
                            runOnUiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goReserve();
                                }
                            }, 1500);
                        }
                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_USER_AGE)) {
                        MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_USER_AGE, "年龄" + AppTool.getAppVersionName() + batchName);
                        sendMsg(optionName, null, 0, 0);
                        if (ValueUtils.isStrNotEmpty(nextJump)) {
                            optionNextJump(nextJump);
                        } else {
                            userHeight();
                        }
                        //记录
                        stringBuffer.append(optionName);
                        stringBuffer.append("#");
                        if (autoJump) {
                            Handler runOnUiThread = new Handler();
                            runOnUiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goReserve();
                                }
                            }, 1500);
                        }

                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_USER_HEIGHT)) {
                        MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_USER_HEIGHT, "身高" + AppTool.getAppVersionName() + batchName);
                        sendMsg(optionName, null, 0, 0);
                        if (ValueUtils.isStrNotEmpty(nextJump)) {
                            optionNextJump(nextJump);
                        } else {
                            userWeight();
                        }
                        //记录
                        stringBuffer.append(optionName);
                        stringBuffer.append("#");
                        if (autoJump) {
                            Handler runOnUiThread = new Handler();
                            runOnUiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goReserve();
                                }
                            }, 1500);
                        }

                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_USER_WEIGHT)) {
                        MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_USER_WEIGHT, "体重" + AppTool.getAppVersionName() + batchName);
                        sendMsg(optionName, null, 0, 0);
                        if (ValueUtils.isStrNotEmpty(nextJump)) {
                            optionNextJump(nextJump);
                        } else {
                            userMinusWeight();
                        }
                        //记录
                        stringBuffer.append(optionName);
                        stringBuffer.append("#");
                        if (autoJump) {
                            Handler runOnUiThread = new Handler();
                            runOnUiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goReserve();
                                }
                            }, 1500);
                        }

                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_USER_MINUS_WEIGHT)) {
                        MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_USER_MINUS_WEIGHT, "减重" + AppTool.getAppVersionName() + batchName);
                        sendMsg(optionName, null, 0, 0);
                        if (ValueUtils.isStrNotEmpty(nextJump)) {
                            optionNextJump(nextJump);
                        } else {
                            // The fallback after this step is the customer-service entry, which
                            // also re-enables the input box.
                            customerService();
                        }
                        //记录
                        stringBuffer.append(optionName);
                        stringBuffer.append("#");
                        if (autoJump) {
                            Handler runOnUiThread = new Handler();
                            runOnUiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Input is re-enabled before the delayed hand-off, so the user
                                    // can still type if goReserve does nothing because isBtnJump
                                    // is false.
                                    etMessage.setEnabled(true);
                                    goReserve();
                                }
                            }, 1500);
                        }

                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_CUSTOMER_SERVICE)) {
                        // Fired by tapping the customer-service image. It hands off right away,
                        // with no echo and no recorded answer.
                        goReserve();
                    } else if (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE)) {
                        // Does the same hand-off as goReserve but adds the artificial-service
                        // event. It runs without goReserve's isFinishing check, because it is
                        // called directly from a tap rather than from a delayed runnable.
                        if (QingnaiApp.getApplication().isBtnJump()) {
                            if (ValueUtils.isStrNotEmpty(url)) {
                                QingnaiApp.getApplication().jumpSameBtn(ChatActivity.this, url, stringBuffer.toString());
                            } else {
                                // ChatActivity.this.nextJump is named explicitly here because the
                                // local nextJump above holds the option's value, not the bundle
                                // key.
                                nextJump(ChatActivity.this, ChatActivity.this.nextJump);
                            }
                            MobclickAgent.onEvent(ChatActivity.this, Constants.SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE, "转人工" + AppTool.getAppVersionName() + batchName);
                            MobclickAgent.onEvent(ChatActivity.this, Constants.SP_RAPID_CONSULTATION_SUBMIT_CLICK, "长流程添加按钮" + AppTool.getAppVersionName() + batchName);
                            if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                                KeyValueManager.getInstance().updateShowHomeDialogSee(false);
                            }
                        }
                    }
                }
            }
        });

        // Chooses the record source. A record passed to start is rendered at once; otherwise the
        // record is requested by mId, or with getCourseDetail(1) when mId is still 0.
        if (ValueUtils.isNotEmpty(myDataInfo)) {
            getUpdateBookByNoEvent(myDataInfo);
        } else {
            if (mId > 0) {
                getCourseDetailById(mId);
            } else {
                getCourseDetail(1);
            }
        }
        // Runs last, after the cached config has already been read above. A config that loads now
        // therefore does not change healthInfoMap or mId for this screen.
        getAppConfig();
    }

    private void goReserve() {
        // A delayed hand-off that comes due after the user has left this screen does nothing.
        if (isFinishing()) {
            return;
        }
        // Nothing happens unless the app reports isBtnJump. When it does, the course url wins over
        // the bundle key, and the answer record goes along either way.
        if (QingnaiApp.getApplication().isBtnJump()) {
            if (ValueUtils.isStrNotEmpty(url)) {
                QingnaiApp.getApplication().jumpSameBtn(ChatActivity.this, url, stringBuffer.toString());
            } else {
                nextJump(ChatActivity.this, nextJump);
            }
            MobclickAgent.onEvent(ChatActivity.this, Constants.SP_RAPID_CONSULTATION_SUBMIT_CLICK, "长流程添加按钮" + AppTool.getAppVersionName() + batchName);
            // After a hand-off that started from home, the home dialog flag is set to false.
            if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                KeyValueManager.getInstance().updateShowHomeDialogSee(false);
            }
        }
    }

    public void showOptionView() {

    }

    //首页弹窗与引流配置未加载时重新请求
    private void getAppConfig() {
        // Each request is made only when its cached value is empty. The success callbacks are
        // empty, so the result only lands in the app-wide cache. Only a Throwable thrown while
        // starting a request is caught here, and it is logged.
        if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDialogShow())) {
            try {
                getIndexDialogShow(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }

        IndexDrainageConfigData indexDrainageConfigData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isEmpty(indexDrainageConfigData)) {
            try {
                getDrainageConfig(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }
    }

    //客服问题
    private void customerService() {
        // Looks up the customer-service entry; when it is absent, nothing is posted and the input
        // box stays as it was. The key is stored on the entry so the adapter can show the image
        // and route its tap.
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_CUSTOMER_SERVICE);
        if (ValueUtils.isNotEmpty(healthInfo)) {
            healthInfo.setKey(Constants.SP_HEALTHINFOMAP_CUSTOMER_SERVICE);
            sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
            etMessage.setEnabled(true);
            showOptionView();
        }
    }

    //人工问题
    private void artificialService() {
        // Looks up the artificial-service entry, which the send button queues after each typed
        // message; when it is absent, nothing is posted.
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE);
        if (ValueUtils.isNotEmpty(healthInfo)) {
            healthInfo.setKey(Constants.SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE);
            sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
            showOptionView();
        }
    }

    //减重问题
    private void userMinusWeight() {
        // This step and the three below it assume healthInfoMap holds their key. They tag the
        // shared entry with that key, so the adapter and the listener know which step a tapped
        // option belongs to.
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_USER_MINUS_WEIGHT);
        healthInfo.setKey(Constants.SP_HEALTHINFOMAP_USER_MINUS_WEIGHT);
        sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
        showOptionView();
    }

    //体重问题
    private void userWeight() {
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_USER_WEIGHT);
        healthInfo.setKey(Constants.SP_HEALTHINFOMAP_USER_WEIGHT);
        sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
        showOptionView();
    }

    //身高问题
    private void userHeight() {
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_USER_HEIGHT);
        healthInfo.setKey(Constants.SP_HEALTHINFOMAP_USER_HEIGHT);
        sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
        showOptionView();
    }

    //年龄
    private void userAGe() {
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_USER_AGE);
        healthInfo.setKey(Constants.SP_HEALTHINFOMAP_USER_AGE);
        sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
        showOptionView();
    }

    //nextJump
    private void optionNextJump(String nextJump) {
        // Posts the entry named by nextJump. Any Throwable is swallowed, including one from a key
        // that is not in the map, and in that case no bubble is added and the chain stops.
        try {
            HealthInfo healthInfo = healthInfoMap.get(nextJump);
            healthInfo.setKey(nextJump);
            sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
            showOptionView();
        } catch (Throwable throwable) {

        }

    }

    /**
     * @param message      消息
     * @param type         0:用户发送的消息(right)｜1:AI发送的消息(left)
     * @param healthInfo
     * @param isLastAiMsg  消息类型
     */
    private void sendMsg(final String message, final HealthInfo healthInfo, final int type, final int isLastAiMsg) {
        // AI messages wait 500 ms once the chat has content, and everything else waits 200 ms, so
        // an answer shows before the next question. After a tap, the echo lands at 200 ms and the
        // next question at 500 ms.
        int delayMillis = 200;
        if (messages.size() > 0 && type == 1) {
            delayMillis = 500;
        }
        Handler runOnUiThread = new Handler();
        runOnUiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ValueUtils.isNotEmpty(healthInfo)) {
                    // The cover is read when the runnable fires, not when it is scheduled, so a
                    // record loaded in between still supplies the avatar.
                    healthInfo.setCover(myDataInfoCover);
                }
                messages.add(new ChatMessage(message, healthInfo, type, isLastAiMsg));
                adapter.notifyDataSetChanged();
                // A bubble with an imgUrl is not scrolled here. The adapter's Glide listener
                // scrolls once the image is ready, because the row's height is only final after
                // the image loads.
                if (!ValueUtils.isNotEmpty(healthInfo) || !ValueUtils.isStrNotEmpty(healthInfo.getImgUrl())) {
                    scrollToBottom();
                }
            }
        }, delayMillis);
    }

    /**
     * Callback from ChatAdapter to the activity. option is the tapped answer, or an empty Option
     * for the customer-service image, and healthInfoKey is the key of the entry that bubble came
     * from.
     */
    public interface OnHealthListener {
        void setOnHealthListener(Option option, String healthInfoKey);
    }

    private void scrollToBottom() {
        // Posted to the scroll view so the scroll happens after the new row has been laid out;
        // scrolling at once would stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Timber.d("scrollToBottom ");
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        // When the screen was opened from home, the retain page for backJump is requested before
        // this screen finishes.
        if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
            isShowRetainPage(ChatActivity.this, backJump);
        }
        finish();
    }


    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the title-bar back button. Returning true consumes the key, so the
        // default back handling does not run a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                isShowRetainPage(ChatActivity.this, backJump);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getCourseDetailById(int value) {
        // Requests the record whose id is value. On success with a non-null record, it stores the
        // record and renders it 100 ms later. On failure it only logs, so the header and greeting
        // are not filled.
        EasyHttpApiManager.getInstance().getCourseDetailById(this, new HttpCallback<HttpData<MyDataInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getCourseDetailById %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getCourseDetailById onStart");
            }

            @Override
            public void onSucceed(HttpData<MyDataInfo> result) {
                Timber.d("getCourseDetailById  onSucceed" + result.getData());
                MyDataInfo myDataInfo = result.getData();
                if (ValueUtils.isNotEmpty(myDataInfo)) {
                    // 延迟 100毫秒 执行任务
                    Handler runOnUiThread = new Handler();
                    runOnUiThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatActivity.this.myDataInfo = myDataInfo;
                            getUpdateBookByNoEvent(ChatActivity.this.myDataInfo);
                        }
                    }, 100L);
                }

            }
        }, value);
    }

    private void getCourseDetail(int value) {
        // Same flow as getCourseDetailById, but it calls getCourseDetail with value. initData
        // passes 1 when no course id is known.
        EasyHttpApiManager.getInstance().getCourseDetail(this, new HttpCallback<HttpData<MyDataInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getCourseDetail %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getCourseDetail onStart");
            }

            @Override
            public void onSucceed(HttpData<MyDataInfo> result) {
                Timber.d("getCourseDetail  onSucceed" + result.getData());
                MyDataInfo myDataInfo = result.getData();
                if (ValueUtils.isNotEmpty(myDataInfo)) {
                    // 延迟 100毫秒 执行任务
                    Handler runOnUiThread = new Handler();
                    runOnUiThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatActivity.this.myDataInfo = myDataInfo;
                            getUpdateBookByNoEvent(ChatActivity.this.myDataInfo);
                        }
                    }, 100L);
                }

            }
        }, value);
    }

    //返回数据刷新数据
    private void getUpdateBookByNoEvent(MyDataInfo myDataInfo) {
        // Fills the header from the record and starts the conversation. The record's url and cover
        // are saved in fields for the later hand-off and for the avatars.
        if (ValueUtils.isNotEmpty(myDataInfo)) {
            this.imageWallList = myDataInfo.getAttachments();
            myDataInfoCover = myDataInfo.getCover();
            url = myDataInfo.getUrl();
            //图片
            if (ValueUtils.isListNotEmpty(imageWallList)) {
                imgUrls = new ArrayList<>();
                for (Attachments vo : imageWallList) {
                    imgUrls.add(vo.getFile_url());
                }
            }
            imageWanllAdapter.setData(imageWallList);
            // The view count is shown only when it is positive; otherwise the label keeps its
            // layout text.
            if (myDataInfo.getViews() > 0) {
                atv_students_num.setText(myDataInfo.getViews() + "");
            }
            if (ValueUtils.isStrNotEmpty(myDataInfo.getContent())) {
                atv_content.setText(myDataInfo.getContent());
            }
            if (ValueUtils.isStrNotEmpty(myDataInfo.getDesc())) {
                tv_talent.setText(myDataInfo.getDesc());
            }
            atv_star.setText(myDataInfo.getStar());
            atv_weight.setText(myDataInfo.getWeight());
            if (ValueUtils.isStrNotEmpty(myDataInfo.getCover())) {
                GlideApp.with(getContext()).load(myDataInfo.getCover()).into(aiv_top_service);
            }
            // A default title is used when neither the bundle nor the intent gave one.
            if (ValueUtils.isStrEmpty(title)) {
                title = "测一测你的体质问题";
            }
            getTitleBar().setTitle(title);
            //自动发送消息
            if (ValueUtils.isNotEmpty(healthInfoMap)) {
                HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_HELLO);
                if (ValueUtils.isNotEmpty(healthInfo)) {
                    healthInfo.setKey(Constants.SP_HEALTHINFOMAP_HELLO);
                    sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
                    // Greeting and first question are timed to appear in order. The greeting is
                    // scheduled for +200 ms and optionNextJump runs at +100 ms, while messages is
                    // still empty, so its 200 ms delay places the first question at +300 ms.
                    String nextJump = healthInfo.getNextJump();
                    Handler runOnUiThread = new Handler();
                    runOnUiThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optionNextJump(nextJump);
                        }
                    }, 100);

                } else {
                    // Without a hello entry, the chat opens directly on the user_sex entry.
                    userSex();
                }
            }
            showOptionView();

            // Hides the loading row a fixed 618 ms after rendering, which is after the greeting's
            // 200 ms delay.
            Handler runOnUiThread = new Handler();
            runOnUiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_msg_loading.setVisibility(View.GONE);
                }
            }, 618);
        }

    }


    /**
     * Draws messages in a single item layout by switching between its user row and its AI row. The
     * AI row holds a nested option list, an optional tappable image and a highlighted text span.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
        private Context mContext;
        private HealthListAdapter healthListAdapter;
        private List<ChatMessage> messages;
        private OnHealthListener onHealthListener;

        public OnHealthListener getOnHealthListener() {
            return onHealthListener;
        }

        public void setOnHealthListener(OnHealthListener onHealthListener) {
            this.onHealthListener = onHealthListener;
        }

        public ChatAdapter(List<ChatMessage> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // mContext is saved before the holder is built, because ChatViewHolder uses it to
            // create the option list's layout manager.
            mContext = parent.getContext();
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_simple_list_item, parent, false);
            return new ChatViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            ChatMessage chatMessage = messages.get(position);
            int msgType = chatMessage.getMsgType();
            String text = chatMessage.getMessage();
            // Only messages whose getMsgType() is 0 are bound. getType() 0 shows the right-hand
            // user row with text2; any other value shows the AI row.
            if (msgType == 0) {
                if (chatMessage.getType() == 0) {
                    holder.ll_user.setVisibility(View.VISIBLE);
                    holder.ll_ai.setVisibility(View.GONE);
                    holder.text2.setText(text);
                } else {
                    // A new option adapter is made on every bind, so a recycled row never shows
                    // the options or the key of another message.
                    healthListAdapter = new HealthListAdapter(mContext);
                    holder.rv_option.setAdapter(healthListAdapter);
                    String cover = "";
                    String name = "";
                    String imgUrl = "";
                    String strongText = "";
                    String healthInfoKey = "";
                    HealthInfo healthInfo = chatMessage.getHealthInfo();
                    if (ValueUtils.isNotEmpty(healthInfo)) {
                        cover = healthInfo.getCover();
                        name = healthInfo.getName();
                        imgUrl = healthInfo.getImgUrl();
                        strongText = healthInfo.getStrongText();
                        healthInfoKey = healthInfo.getKey();
                        List<Option> optionList = healthInfo.getOptionList();
                        if (ValueUtils.isListNotEmpty(optionList)) {
                            holder.rv_option.setVisibility(View.VISIBLE);
                        } else {
                            holder.rv_option.setVisibility(View.GONE);
                        }
                        healthListAdapter.setData(optionList);
                    }
                    healthListAdapter.setHealthInfoKey(healthInfoKey);
                    // Only the customer-service entry shows the image. Tapping it sends an empty
                    // Option with that key, which makes the activity hand off.
                    if (ValueUtils.isStrNotEmpty(healthInfoKey) && healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_CUSTOMER_SERVICE)) {
                        holder.atv_msg_book_img.setVisibility(View.VISIBLE);
                        if (ValueUtils.isStrNotEmpty(imgUrl)) {
                            GlideApp.with(getContext()).load(imgUrl).listener(listener).into(holder.atv_msg_book_img);
                        }
                        String finalHealthInfoKey = healthInfoKey;
                        holder.atv_msg_book_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Option option = new Option("", "", "");
                                onHealthListener.setOnHealthListener(option, finalHealthInfoKey);
                            }
                        });
                    } else {
                        holder.atv_msg_book_img.setVisibility(View.GONE);
                    }
                    String finalHealthInfoKey1 = healthInfoKey;
                    // Taps are routed by position into the entry's optionList. The chosen Option
                    // is given the entry's autoJump and nextJump, so the listener sees
                    // question-level routing on the answer.
                    healthListAdapter.setOnHealthListener(new HealthListAdapter.OnHealthListener() {
                        @Override
                        public boolean setOnHealthListener(int position) {
                            //传递参数
                            if (ValueUtils.isListNotEmpty(healthInfo.getOptionList())) {
                                Option option = healthInfo.getOptionList().get(position);
                                option.setAutoJump(healthInfo.isAutoJump());
                                option.setNextJump(healthInfo.getNextJump());
                                if (ValueUtils.isNotEmpty(onHealthListener)) {
                                    onHealthListener.setOnHealthListener(option, finalHealthInfoKey1);
                                }
                            }
                            return true;
                        }
                    });
                    //AI选项
                    holder.ll_user.setVisibility(View.GONE);
                    holder.ll_ai.setVisibility(View.VISIBLE);
                    holder.textView.setText(text);
                    if (ValueUtils.isStrNotEmpty(name)) {
                        holder.text0.setVisibility(View.VISIBLE);
                    } else {
                        name = "";
                        holder.text0.setVisibility(View.GONE);
                    }
                    // Colours the first occurrence of strongText. For example, text "abcXYZ" with
                    // strongText "XYZ" colours positions 3 to 6. If strongText is not found,
                    // indexOf gives -1, setSpan throws, the catch keeps stringBuilder null, and
                    // the plain text is shown.
                    SpannableStringBuilder stringBuilder = null;
                    try {
                        if (ValueUtils.isStrNotEmpty(strongText)) {
                            stringBuilder = new SpannableStringBuilder(text);
                            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c0095FF)),
                                    text.indexOf(strongText), text.indexOf(strongText) + strongText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Throwable throwable) {

                    }

                    // The newest message is checked with isShowText(); either way it ends up
                    // showing the highlighted text when there is one, and the plain text
                    // otherwise.
                    if (position == messages.size() - 1 && (!chatMessage.isShowText())) {
                        holder.textView.setText("...");
                        if (ValueUtils.isNotEmpty(stringBuilder)) {
                            holder.textView.setText(stringBuilder);
                        } else {
                            holder.textView.setText(text);
                        }
                    } else {
                        if (ValueUtils.isNotEmpty(stringBuilder)) {
                            holder.textView.setText(stringBuilder);
                        } else {
                            holder.textView.setText(text);
                        }
                    }
                    holder.text0.setText(name);
                    // The avatar is loaded only for a non-empty cover; an empty cover leaves
                    // whatever image the view already shows.
                    if (ValueUtils.isStrNotEmpty(cover)) {
                        GlideApp.with(getContext()).load(cover).into(holder.aiv_service_cover);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Holds one row containing both the user and AI layouts; onBindViewHolder shows one and
         * hides the other.
         */
        public class ChatViewHolder extends RecyclerView.ViewHolder {
            public TextView text0;
            public TextView textView;
            public TextView text2;
            private LinearLayout ll_ai;
            private RelativeLayout ll_user;
            private RecyclerView rv_option;
            private AppCompatImageView atv_msg_book_img;
            private AppCompatImageView aiv_service_cover;

            public ChatViewHolder(@NonNull View itemView) {
                super(itemView);
                text0 = itemView.findViewById(R.id.text0);
                textView = itemView.findViewById(R.id.text1);
                text2 = itemView.findViewById(R.id.text2);
                ll_user = itemView.findViewById(R.id.ll_user);
                ll_ai = itemView.findViewById(R.id.ll_ai);
                rv_option = itemView.findViewById(R.id.rv_option);
                aiv_service_cover = itemView.findViewById(R.id.aiv_service_cover);
                atv_msg_book_img = itemView.findViewById(R.id.atv_msg_book_img);
                // A one-column grid stacks the answer options vertically inside the AI bubble.
                GridLayoutManager manager = new GridLayoutManager(mContext, 1);
                rv_option.setLayoutManager(manager);
            }
        }

        /**
         * Shared Glide listener for the customer-service image. Both methods return false, so
         * Glide still puts the image or error drawable into the target itself.
         */
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The scroll is posted once more, so it runs after the drawable has been set and
                // the row has been measured again.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom(); // 图片加载完成后滚动到底部
                    }
                });
                return false;
            }
        };

        /**
         * Resolves a mipmap resource by name. getIdentifier returns 0 when no resource has that
         * name, and the launcher icon is returned instead.
         */
        public Drawable getDrawableByName(Context mContext, String icnUrl) {
            // 获取 R 文件中的资源ID
            int resourceId = mContext.getResources().getIdentifier(icnUrl, "mipmap", mContext.getPackageName());
            // 如果找到资源ID，则获取 Drawable
            if (resourceId != 0) {
                return ContextCompat.getDrawable(mContext, resourceId);
            } else {
                return ContextCompat.getDrawable(mContext, R.mipmap.ic_launcher);
            }
        }
    }

    /**
     * Posts the user_sex entry and assumes healthInfoMap holds it. getUpdateBookByNoEvent uses it
     * as the opening question when there is no hello entry.
     */
    public void userSex() {
        HealthInfo healthInfo = healthInfoMap.get(Constants.SP_HEALTHINFOMAP_USER_SEX);
        healthInfo.setKey(Constants.SP_HEALTHINFOMAP_USER_SEX);
        sendMsg(healthInfo.getTitle(), healthInfo, 1, 0);
    }

    protected void setStatusBar() {
        // On API 23 and above, the status bar is made translucent so the content can draw behind
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param key page
     */
    public void nextJump(Activity activity, String key) {
        // Resolves key to a url through the app's action table, but only when the drainage config
        // is loaded. With no config, url and both flags stay empty, so isTest stays false.
        IndexDrainageConfigData indexDrainageConfigData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        String url = "";
        String drainageConfig = "";
        String constitutionOldTest = "";
        if (ValueUtils.isNotEmpty(indexDrainageConfigData)) {
            drainageConfig = indexDrainageConfigData.getDrainage_config();
            constitutionOldTest = indexDrainageConfigData.getConstitution_test_old_user();
            url = QingnaiApp.getApplication().getActionUrl(key);
            indexDrainageConfigData.getBatchName();
        }
        // Usage count read from KeyValueManager, which the constitutionOldTest "2" case compares
        // against.
        int useCount = KeyValueManager.getInstance().getUseCount();
        //是否跳转配置页面
        boolean isTest = false;
        // For example, drainage "7" with constitutionOldTest "2" and useCount 3 leaves isTest
        // false, so the configured url is not used.
        if (ValueUtils.isStrNotEmpty(drainageConfig)) {
            // Only drainage values "5", "7" and "9" can enable the url. With "1" it always opens,
            // and with "2" only while useCount is at most 1.
            if (drainageConfig.equals("5") || drainageConfig.equals("7") || drainageConfig.equals("9")) {
                if (ValueUtils.isStrNotEmpty(constitutionOldTest) && constitutionOldTest.equals("1")) {
                    isTest = true;
                } else if (ValueUtils.isStrNotEmpty(constitutionOldTest)
                        && constitutionOldTest.equals("2")
                        && useCount <= 1) {
                    isTest = true;
                } else {
                    isTest = false;
                }
            } else {
                isTest = false;
            }
        }

        // The resolved url is used only when isTest is true and the lookup returned one; otherwise
        // jumpSameBtn gets an empty url. The answer record goes along in both cases.
        if (isTest && ValueUtils.isStrNotEmpty(url)) {
            QingnaiApp.getApplication().jumpSameBtn(activity, url, stringBuffer.toString());
        } else {
            QingnaiApp.getApplication().jumpSameBtn(activity, "", stringBuffer.toString());
        }
    }
}
