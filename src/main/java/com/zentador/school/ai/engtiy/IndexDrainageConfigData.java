package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * The server's drainage_config (app config, stored as JSON). It decides the welcome routing
 * (drainage_config, constitution_test_old_user, mainAction), the home dialog (dialog_*), the
 * actions that keys resolve to, the nutritionist ids and chat questions, and whether the user
 * has an effective subscription (no ads).
 */
public class IndexDrainageConfigData extends BaseBean {
    private String drainage_config;
    private String constitution_test_old_user;
    private String batchName;
    private String mainAction;
    private List<Integer> nutritionistIds;
    private List<ActionsInfo> actions;
    private String dialog_bg_img;
    private String dialog_ok_btn_img;
    private String dialog_ok_btn_action;
    private String dialog_closure_btn_img;
    private String dialog_closure_btn_action;
    private boolean effectiveSubscription;
    private HealthInfoMsg content;

    public String getDrainage_config() {
        return optString(drainage_config);
    }

    public String getConstitution_test_old_user() {
        return optString(constitution_test_old_user);
    }

    public String getBatchName() {
        return optString(batchName);
    }

    public String getMainAction() {
        return optString(mainAction);
    }

    /**
     * Returned as stored and may be null; so are actions and content.
     */
    public List<Integer> getNutritionistIds() {
        return nutritionistIds;
    }

    public List<ActionsInfo> getActions() {
        return actions;
    }

    public String getDialog_bg_img() {
        return optString(dialog_bg_img);
    }

    public String getDialog_ok_btn_img() {
        return optString(dialog_ok_btn_img);
    }

    public String getDialog_ok_btn_action() {
        return optString(dialog_ok_btn_action);
    }

    public String getDialog_closure_btn_img() {
        return optString(dialog_closure_btn_img);
    }

    public String getDialog_closure_btn_action() {
        return optString(dialog_closure_btn_action);
    }

    public boolean isEffectiveSubscription() {
        return effectiveSubscription;
    }

    public HealthInfoMsg getContent() {
        return content;
    }
}
