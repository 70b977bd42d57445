/*
 * Manages the user's delivery addresses. getAddressList fetches them by uid and carries over the
 * earlier choice by id from the app-wide list. It then stores the new list on the application,
 * posts the update event and fills the adapter. A single inline form serves both add and edit:
 * editItem decides whether save calls add or update, and delete acts only when an address is open.
 * Each successful change closes the form and reloads the list through reloadAfter, so the screen
 * always shows the server's latest data. Choosing a row marks it selected, stores the list, posts
 * the event and finishes.
 */
package com.zentador.school.ai.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.engtiy.UpdateAddressEvent;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.AddressListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 收货地址: the user's addresses from the server, with an inline form to add, edit and delete one.
 * Tapping an address chooses it: it is stored as the selected address the app keeps and
 * checkout is told through Constants.SP_UPDATE_ADDRESS_EVENT.
 */
public class AddressManageActivity extends AppActivity {

    private RecyclerView rv_address;
    private AppCompatTextView atv_empty;
    private AppCompatTextView atv_add_address;
    private LinearLayout ll_address_form;
    private AppCompatEditText aet_name;
    private AppCompatEditText aet_phone;
    private AppCompatEditText aet_address;
    private AppCompatTextView atv_delete;
    private AppCompatTextView atv_cancel;
    private AppCompatTextView atv_save;

    private AddressListDataAdapter addressListDataAdapter;
    /**
     * This list is replaced, not cleared, on each successful load, and it is the same list handed
     * to the adapter. The row positions used by edit and choose therefore index straight into it.
     */
    private List<AddressItem> addressList = new ArrayList<>();
    /**
     * The address open in the form, or null when the form adds a new one.
     */
    private AddressItem editItem;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If the custom animation cannot be applied, any failure falls back to a plain start.
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        rv_address = findViewById(R.id.rv_address);
        atv_empty = findViewById(R.id.atv_empty);
        atv_add_address = findViewById(R.id.atv_add_address);
        ll_address_form = findViewById(R.id.ll_address_form);
        aet_name = findViewById(R.id.aet_name);
        aet_phone = findViewById(R.id.aet_phone);
        aet_address = findViewById(R.id.aet_address);
        atv_delete = findViewById(R.id.atv_delete);
        atv_cancel = findViewById(R.id.atv_cancel);
        atv_save = findViewById(R.id.atv_save);

        addressListDataAdapter = new AddressListDataAdapter(this);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        rv_address.setAdapter(addressListDataAdapter);
        initEvent();
    }

    private void initEvent() {
        addressListDataAdapter.setOnArticleListener(new AddressListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                chooseAddress(position);
                return true;
            }

            @Override
            public boolean editArticleListener(int position) {
                showForm(addressList.get(position));
                return true;
            }
        });

        // Passing null opens a blank form in add mode.
        atv_add_address.setOnClickListener(v -> showForm(null));
        atv_cancel.setOnClickListener(v -> hideForm());
        atv_save.setOnClickListener(v -> {
            // Taps that isFastClick flags are ignored, so a quick double tap does not send the
            // request twice.
            if (isFastClick()) {
                return;
            }
            saveAddress();
        });
        atv_delete.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            deleteAddress();
        });
    }

    @Override
    protected void initData() {
        setTitle("收货地址");
        getAddressList();
    }

    private void showForm(AddressItem item) {
        editItem = item;
        // An existing address fills the fields and shows delete. A new one gets cleared fields and
        // no delete button, since there is nothing on the server to remove yet.
        if (ValueUtils.isNotEmpty(item)) {
            aet_name.setText(item.getName());
            aet_phone.setText(item.getTelephone());
            aet_address.setText(item.getAddress());
            atv_delete.setVisibility(View.VISIBLE);
        } else {
            aet_name.setText("");
            aet_phone.setText("");
            aet_address.setText("");
            atv_delete.setVisibility(View.GONE);
        }
        ll_address_form.setVisibility(View.VISIBLE);
        atv_add_address.setVisibility(View.GONE);
    }

    private void hideForm() {
        hideKeyboard(ll_address_form);
        // Resetting editItem means a form reopened blank adds a new address instead of updating
        // the old one.
        editItem = null;
        ll_address_form.setVisibility(View.GONE);
        atv_add_address.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the chosen address as the only selected one, stores the list and tells checkout.
     */
    private void chooseAddress(int position) {
        // Every item's flag is rewritten, so only the tapped one stays selected; for example,
        // position 1 in a 3-item list gives false, true, false.
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).setSelect(i == position);
        }
        // The list is stored before the event goes out, so anything that reads it when the event
        // arrives already sees the new choice.
        QingnaiApp.getApplication().setAddressItemList(addressList);
        LiveEventBus.get(Constants.SP_UPDATE_ADDRESS_EVENT).post(new UpdateAddressEvent());
        finish();
    }

    private void saveAddress() {
        // Each field is trimmed, so input made only of spaces counts as empty and fails the check
        // below.
        String name = aet_name.getText() == null ? "" : aet_name.getText().toString().trim();
        String phone = aet_phone.getText() == null ? "" : aet_phone.getText().toString().trim();
        String address = aet_address.getText() == null ? "" : aet_address.getText().toString().trim();
        if (ValueUtils.isStrEmpty(name) || ValueUtils.isStrEmpty(phone) || ValueUtils.isStrEmpty(address)) {
            toast("请填写完整的收货人、手机号和地址");
            return;
        }
        int uid = QingnaiApp.getApplication().getUid();
        HttpCallback<HttpData<Object>> callback = reloadAfter("saveAddress");
        if (ValueUtils.isEmpty(editItem)) {
            // A new address sends 0 for the argument where an update passes
            // editItem.getDefaults(), so editing keeps that value.
            EasyHttpApiManager.getInstance().addAddressDataApi(this, callback, name, phone, address, 0, uid);
        } else {
            EasyHttpApiManager.getInstance().updateAddressDataApi(this, callback, editItem.getId(),
                    name, phone, address, editItem.getDefaults(), uid);
        }
    }

    private void deleteAddress() {
        // The delete button is hidden in add mode, and this guard also stops the call when no
        // address is open.
        if (ValueUtils.isEmpty(editItem)) {
            return;
        }
        EasyHttpApiManager.getInstance().deleteAddressDataApi(this, reloadAfter("deleteAddress"), editItem.getId());
    }

    /**
     * For a change to an address: on success the form closes and the list is loaded again; a
     * failure shows the server's message.
     */
    private HttpCallback<HttpData<Object>> reloadAfter(String what) {
        return new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("%s onStart", what);
                // The dialog stays up for the whole request; both onSucceed and onFail hide it
                // again.
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpData<Object> data) {
                Timber.d("%s onSucceed", what);
                hideDialog();
                hideForm();
                // Reloading refreshes both the list on screen and the application's stored copy.
                getAddressList();
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("%s %s - onFail", what, ExceptionTool.getExceptionDetail(e));
                hideDialog();
                toast(e.getMessage());
            }
        };
    }

    /**
     * 地址列表. The list is stored as the app keeps addresses, keeping the address chosen before,
     * and checkout is told, so a deleted or edited address does not stay there.
     */
    private void getAddressList() {
        EasyHttpApiManager.getInstance().getAddressListDataApi(this, new HttpCallback<HttpListData<AddressItem>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("getAddressList onStart");
            }

            @Override
            public void onSucceed(HttpListData<AddressItem> data) {
                Timber.d("getAddressList onSucceed" + data.getData());
                // The previous selection is read before the list is replaced. If id 7 was chosen
                // and the server still returns id 7, it stays selected; if it was deleted, no item
                // is selected.
                int selectedId = getSelectedId();
                addressList = new ArrayList<>();
                if (ValueUtils.isListNotEmpty(data.getData())) {
                    addressList.addAll(data.getData());
                }
                for (AddressItem item : addressList) {
                    // The >= 0 test stops the -1 "none" marker from matching any id.
                    item.setSelect(selectedId >= 0 && item.getId() == selectedId);
                }
                QingnaiApp.getApplication().setAddressItemList(addressList);
                LiveEventBus.get(Constants.SP_UPDATE_ADDRESS_EVENT).post(new UpdateAddressEvent());

                // The empty hint is shown exactly when the server returned no addresses.
                atv_empty.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
                addressListDataAdapter.setData(addressList);
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("getAddressList %s - onFail", ExceptionTool.getExceptionDetail(e));
                toast(e.getMessage());
            }
        }, QingnaiApp.getApplication().getUid());
    }

    /**
     * The id of the address chosen earlier, or -1 when none is.
     */
    private int getSelectedId() {
        // The first selected item wins; -1 is used as "none", which assumes real ids are never -1.
        List<AddressItem> stored = QingnaiApp.getApplication().getAddressItemList();
        if (ValueUtils.isListNotEmpty(stored)) {
            for (AddressItem item : stored) {
                if (item.isSelect()) {
                    return item.getId();
                }
            }
        }
        return -1;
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
