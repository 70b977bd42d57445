/*
 * Drives ChatActivity against the local server and checks the questionnaire by reading the rows of
 * its RecyclerView. bubbles turns the laid-out rows into their texts, and tap clicks an option in
 * the last row. Both only see rows that have been laid out, so the tests wait or idle before
 * reading.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.ChatActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The study-plan chat. */
public class ChatTest extends AppTestCase {

    /** The texts of the chat's bubbles, in order. */
    private static List<String> bubbles(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        ViewGroup list = chat.findViewById(R.id.rv_chat_messages);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // A row is a user bubble when ll_user is visible, and its text is then in text2;
            // otherwise the bot's text is in text1.
            boolean user = item.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE;
            out.add(((TextView) item.findViewById(user ? R.id.text2 : R.id.text1)).getText().toString());
        }
        return out;
    }

    /** Taps the option with this text in the last question. */
    private static void tap(ChatActivity chat, String option) {
        ViewGroup list = chat.findViewById(R.id.rv_chat_messages);
        // Only the newest row's options are searched, so tapping an option that only an earlier
        // question offered fails.
        ViewGroup options = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.rv_option);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView item = options.getChildAt(i).findViewById(R.id.tv_item);
            if (item.getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
                // Idling a second lets the echoed answer and the next question be posted before
                // the next read.
                idleFor(1000);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void questionnaireFromConfigHandsOffWithTheAnswers() {
        // A chat opened before the config is cached fetches it and the pop flag; the config's main
        // action (the Home tab's welcome route) then opens the chat from there.
        ChatActivity first = open(ChatActivity.class, new Intent());
        // This chat started with no cached config, so it waits until its own fetch stores
        // drainage_config and the review flag turns on before following the main action.
        waitUntil(() -> !KeyValueManager.getInstance().getAppConfig("drainage_config").isEmpty()
                && QingnaiApp.getApplication().isBtnJump());
        QingnaiApp.getApplication().jumpSameBtn(first, QingnaiApp.getApplication().getActionUrl("mainAction"));
        ChatActivity chat = open(ChatActivity.class, started(first, ChatActivity.class));

        // Index 1 holds the first question; the intro text sits in atv_content, outside the list.
        waitUntil(() -> bubbles(chat).size() == 2);
        assertEquals("毕业于东京外国语大学，JLPT N1。", ((TextView) chat.findViewById(R.id.atv_content)).getText().toString());
        assertEquals("你之前有过日语学习经历吗？", bubbles(chat).get(1));

        tap(chat, "有，学过一段时间");
        assertEquals("有，学过一段时间", bubbles(chat).get(2));
        assertEquals("你学习日语的主要目标是什么？", bubbles(chat).get(3));
        tap(chat, "旅行或留学中的口语");
        tap(chat, "3小时以下");
        tap(chat, "听力训练");
        tap(chat, "注重习题训练");
        idleFor(1500);

        Intent weCom = shadowOf(chat).getNextStartedActivity();
        assertEquals("weixin://biz/ww/profile/" + URLEncoder.encode("https://work.weixin.qq.com/ca/CONTACT_ID_PLACEHOLDER"
                + "?customer_channel=有，学过一段时间#旅行或留学中的口语#3小时以下#听力训练#注重习题训练#"), weCom.getDataString());
        assertFalse(KeyValueManager.getInstance().isShowHomeDialogSee());
    }

    @Test
    public void freeTextIsAnsweredWithTheHandOffEntry() {
        // As the Home tab's consultation entries open it, with no config cached: the built-in questions.
        ChatActivity chat = open(ChatActivity.class, new Intent()
                .putExtra("title", "免费咨询").putExtra("data", new MyDataInfo()));
        waitUntil(() -> bubbles(chat).size() == 2);
        // With no config, the built-in first question starts with a no-break space, which the
        // configured one lacks.
        assertEquals("\u00a0你之前有过日语学习经历吗？", bubbles(chat).get(1));

        TextView message = chat.findViewById(R.id.et_message);
        // Blank input sends nothing, so the list stays at two bubbles.
        message.setText("  ");
        click(chat, R.id.btn_send);
        idleFor(1000);
        assertEquals(2, bubbles(chat).size());

        message.setText("怎么报名？");
        click(chat, R.id.btn_send);
        idleFor(1000);
        // Free text is echoed as a user bubble and answered with the hand-off line, and the input
        // field is then cleared.
        assertEquals("怎么报名？", bubbles(chat).get(2));
        assertEquals("有关校优选的更多问题都可以转人工哟~", bubbles(chat).get(3));
        assertTrue(message.getText().toString().isEmpty());
    }
}
