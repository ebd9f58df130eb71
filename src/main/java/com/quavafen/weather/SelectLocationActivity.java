/*
 * Lets the user choose a weather location, either the position reported by the locating service or
 * a province → city → district pick from a grid loaded out of the address.json asset. initView
 * registers for EventBus events, loads the address tree on a background task, and either asks for
 * location permission or starts locating. Sticky LocationData and LocateFailedEvent events update
 * the auto-location row. A single AddressAdapter shows one level at a time and reports taps to
 * onAddressSelected, which records an index per level. The save button checks those indexes, then
 * stores and posts a manual location, while the auto button commits the last located one.
 */
package com.quavafen.weather;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationHelper;
import com.quavafen.weather.dialog.LocationPermissionTipDialog;
import com.quavafen.weather.model.bean.LocalAddressBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.HandlerUtils;
import unnamed.LocationModeManager;
import unnamed.LocationSettingsChecker;
import unnamed.LocationSettingsNavigator;
import unnamed.PermissionHelper;

@Route(path = "/weather/selectLocationActivity")
public class SelectLocationActivity extends BaseActivity {

    public static final int REQUEST_CODE_LOCATION_SETTINGS = 101;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    @BindView(R.id.tv_province)
    TextView tvProvince;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_district)
    TextView tvDistrict;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.use_auto_location)
    TextView useAutoLocation;

    /**
     * Province tree from the asset; each province bean holds its cities in getArea, and each city
     * holds its districts. The adapter starts out holding this same list instance, so the load
     * fills it in place rather than replacing it.
     */
    private List<LocalAddressBean> addressList = new ArrayList<>();

    private AddressAdapter addressAdapter;

    /**
     * Last located position from a non-manual LocationData event. It is null until one arrives and
     * is reset to null on failure, and the auto button only commits when it is set.
     */
    private LocationData currentLocation;

    /**
     * Selected index per level, where -1 means nothing picked. The province index points into
     * addressList, the city index into that province's area list, and the district index into that
     * city's area list. btn_save uses them to decide which levels are still required.
     */
    private int selectedProvinceIndex = -1;
    private int selectedCityIndex = -1;
    private int selectedDistrictIndex = -1;

    /**
     * Built on first need and then reused, so repeated denials reshow one dialog instead of
     * stacking new ones.
     */
    private AlertDialog permissionDialog;

    @Autowired(name = "enter")
    String enterSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        // Registering before locating starts means a sticky LocationData or LocateFailedEvent
        // posted earlier is delivered straight away; onDestroy unregisters.
        EventBus.getDefault().register(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        rvAddress.setLayoutManager(gridLayoutManager);
        // The adapter wraps addressList itself, so the grid is empty until the background load
        // fills the list and refreshAddressList notifies.
        addressAdapter = new AddressAdapter(addressList, getApplicationContext());
        rvAddress.setAdapter(addressAdapter);
        // The highlighted tab marks which level the grid is showing.
        tvProvince.setSelected(true);
        addressAdapter.setItemClickListener((index, level, bean) -> onAddressSelected(index, level, bean));

        startLoadingAddresses();

        // Either missing permission triggers the prompt. isRequestedRecently throttles it, so
        // within that window only a toast appears. Otherwise the request time is recorded before
        // the tip dialog opens, and confirming asks for fine location only.
        if (PermissionHelper.isPermissionMissing(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionHelper.isPermissionMissing(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (PermissionHelper.isRequestedRecently(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
            } else {
                PermissionHelper.recordRequestTime(Manifest.permission.ACCESS_FINE_LOCATION);
                LocationPermissionTipDialog.show(this, new LocationPermissionTipDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        PermissionHelper.requestMissingPermissions(SelectLocationActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else {
            // With both permissions held, a placeholder is shown while locating runs; the outcome
            // comes back as an event to onLocationDataChanged or onLocationFail.
            tvLocation.setText("定位中...");
            useAutoLocation.setText("使用自动定位");
            LocationHelper.getInstance(getApplicationContext()).startLocating();
        }
    }

    /**
     * Called by the adapter after it marks the tapped bean selected. All tabs are cleared first
     * and the tab for the next level is reselected. Example: a province with cities sets
     * selectedProvinceIndex, shows the "please choose" text on the city tab and swaps the grid to
     * its cities. A province whose area list is null or empty hides the city tab and leaves the
     * grid on provinces.
     */
    private void onAddressSelected(int index, int level, LocalAddressBean bean) {
        tvProvince.setSelected(false);
        tvCity.setSelected(false);
        tvDistrict.setSelected(false);
        if (level == AddressAdapter.LEVEL_PROVINCE) {
            selectedProvinceIndex = index;
            tvProvince.setText(bean.getName());
            if (bean.getArea() != null && bean.getArea().size() > 0) {
                tvCity.setText("请选择");
                tvCity.setSelected(true);
                tvCity.setVisibility(View.VISIBLE);
                addressAdapter.updateData(AddressAdapter.LEVEL_CITY, bean.getArea());
            } else {
                tvCity.setText("");
                tvCity.setVisibility(View.INVISIBLE);
            }
        } else if (level == AddressAdapter.LEVEL_CITY) {
            selectedCityIndex = index;
            tvCity.setText(bean.getName());
            if (bean.getArea() != null && bean.getArea().size() > 0) {
                tvDistrict.setText("请选择");
                tvDistrict.setSelected(true);
                tvDistrict.setVisibility(View.VISIBLE);
                addressAdapter.updateData(AddressAdapter.LEVEL_DISTRICT, bean.getArea());
            } else {
                tvDistrict.setText("");
                tvDistrict.setVisibility(View.INVISIBLE);
            }
        } else if (level == AddressAdapter.LEVEL_DISTRICT) {
            // The district is the last level, so the grid keeps its list and is only redrawn to
            // show the selected flag the adapter just set.
            tvDistrict.setSelected(true);
            selectedDistrictIndex = index;
            tvDistrict.setText(bean.getName());
            addressAdapter.notifyDataSetChanged();
        }
    }

    private void startLoadingAddresses() {
        // Reading and parsing the asset run off the calling thread; the result is handed back
        // through HandlerUtils.post before addressList, which the adapter reads while binding, is
        // touched.
        HandlerUtils.runAsync(() -> loadAddressFromAssets());
    }

    private void loadAddressFromAssets() {
        try (InputStream inputStream = getAssets().open("address.json")) {
            // available() is taken as the whole file size; a zero result skips parsing and nothing
            // is posted.
            int length = inputStream.available();
            if (length > 0) {
                byte[] data = new byte[length];
                inputStream.read(data);
                String jsonString = new String(data, StandardCharsets.UTF_8);
                // Parses the nested province/city/district lists in one pass; a null result leaves
                // the current list unchanged.
                List<LocalAddressBean> list = JSONObject.parseObject(jsonString, new TypeReference<ArrayList<LocalAddressBean>>(){});
                if (list != null) {
                    HandlerUtils.post(() -> {
                        // clear and addAll keep the adapter's reference valid; assigning a new
                        // list to the field would leave the adapter holding the old empty one.
                        addressList.clear();
                        addressList.addAll(list);
                        refreshAddressList();
                    });
                }
            }
        } catch (IOException e) {
            // On a read failure the trace is printed and the grid simply stays empty.
            e.printStackTrace();
        }
    }

    private void refreshAddressList() {
        addressAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.use_auto_location, R.id.tv_province, R.id.tv_city, R.id.tv_district, R.id.btn_save})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every branch that does not return falls through to the trackViewOnClick call at the end;
        // the save checks that return early call it themselves, so each click is tracked once.
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;

            case R.id.use_auto_location:
                // Permission missing: show the rationale dialog if the system says the user denied
                // before, otherwise start locating. Location switch off: toast. Permission and
                // switch on: with no fix yet, locating restarts and the user is told to pick
                // manually; with a fix, it is committed.
                if (PermissionHelper.isPermissionMissing(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        || PermissionHelper.isPermissionMissing(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 如果拒绝过定位权限，弹窗提示去授权
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showPermissionRationale();
                    } else {
                        LocationHelper.getInstance(getApplicationContext()).startLocating();
                    }
                } else if (!LocationSettingsChecker.isLocationEnabled(getApplicationContext())) {
                    Toast.makeText(this, "请开启定位开关，以获取地区天气", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentLocation == null) {
                        LocationHelper.getInstance(getApplicationContext()).startLocating();
                        Toast.makeText(this, "获取地址失败，请手动选择", Toast.LENGTH_SHORT).show();
                    } else {
                        // Mode 1 marks the automatic location, and the save button uses mode 2 for
                        // a manual pick. The location is posted sticky so a subscriber that
                        // registers later still receives it.
                        LocationModeManager.getInstance(getApplicationContext()).setLocationMode(1);
                        EventBus.getDefault().postSticky(currentLocation);
                        finish();
                    }
                }
                break;

            case R.id.tv_province:
                // Returns the grid to the full province list and hides and clears both lower
                // levels. selectedProvinceIndex is kept, so the province check in btn_save still
                // passes until another province is picked.
                if (addressList != null) {
                    tvCity.setText("");
                    tvCity.setVisibility(View.INVISIBLE);
                    tvDistrict.setText("");
                    tvDistrict.setVisibility(View.INVISIBLE);
                    selectedCityIndex = -1;
                    selectedDistrictIndex = -1;
                    addressAdapter.updateData(AddressAdapter.LEVEL_PROVINCE, addressList);
                    view.setSelected(true);
                }
                break;

            case R.id.tv_city:
                // Reloads the chosen province's cities into the grid and resets only the district
                // level.
                if (addressList != null && addressList.get(selectedProvinceIndex).getArea() != null) {
                    tvDistrict.setText("");
                    tvDistrict.setVisibility(View.INVISIBLE);
                    selectedDistrictIndex = -1;
                    addressAdapter.updateData(AddressAdapter.LEVEL_CITY, addressList.get(selectedProvinceIndex).getArea());
                    view.setSelected(true);
                }
                break;

            case R.id.btn_save:
                // 依次校验省、市、区县是否已选择
                if (selectedProvinceIndex == -1) {
                    Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A province with an empty or no area list can be saved with no city. In that case
                // tvCity holds the "" set when the province was picked.
                if (addressList.get(selectedProvinceIndex).getArea() != null
                        && addressList.get(selectedProvinceIndex).getArea().size() > 0 && selectedCityIndex == -1) {
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The district is required only when the chosen city has districts. A city with an
                // empty or no area list saves with an empty district text.
                if (addressList.get(selectedProvinceIndex).getArea() != null
                        && addressList.get(selectedProvinceIndex).getArea().size() > 0 && selectedCityIndex != -1
                        && addressList.get(selectedProvinceIndex).getArea().get(selectedCityIndex).getArea() != null
                        && addressList.get(selectedProvinceIndex).getArea().get(selectedCityIndex).getArea().size() > 0
                        && selectedDistrictIndex == -1) {
                    Toast.makeText(this, "请选择区县", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The saved names come from the tab texts, which onAddressSelected fills with full
                // names and sets to "" for a level without children. Example: a province with an
                // empty city list passes both later checks and saves with city "" and district "".
                // The location is stored through LocationModeManager and posted non-sticky, so
                // only subscribers registered at that moment receive the event.
                LocationData newLocation = new LocationData();
                newLocation.setMode(2);
                newLocation.setProvince(tvProvince.getText().toString());
                newLocation.setCity(tvCity.getText().toString());
                newLocation.setDistrict(tvDistrict.getText().toString());
                LocationModeManager.getInstance(getApplicationContext()).setLocationMode(2);
                LocationModeManager.getInstance(getApplicationContext()).saveManualLocation(newLocation);
                EventBus.getDefault().post(newLocation);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showPermissionRationale() {
        // The negative button only dismisses. The positive button opens the location settings
        // screen with the request code that onActivityResult checks for.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("使用自动定位，需先授予定位权限")
                    .setNegativeButton("取消", (di, i) -> {
                        di.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(di, i);
                    })
                    .setPositiveButton("去授权", (di, i) -> {
                        // The request code must stay REQUEST_CODE_LOCATION_SETTINGS, or
                        // onActivityResult will not restart locating on return.
                        LocationSettingsNavigator.openLocationSettings(this, REQUEST_CODE_LOCATION_SETTINGS);
                        di.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(di, i);
                    }).create();
        }
        // The isShowing check keeps a second denial from calling show on a dialog that is already
        // open.
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Subscribe(sticky = true)
    public void onLocationDataChanged(LocationData locationData) {
        // Mode 2 events are the manual picks posted by this screen, so they are skipped and the
        // row shows only located positions. City and district are joined with no separator, so
        // city "A" and district "B" show as "AB".
        if (locationData.getMode() != 2) {
            currentLocation = locationData;
            String address = locationData.getCity() + locationData.getDistrict();
            tvLocation.setText(address);
            useAutoLocation.setText("使用自动定位");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Locating restarts whatever resultCode the settings screen returns.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            LocationHelper.getInstance(this).startLocating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper turns the raw arrays into one callback per permission, which
        // onPermissionResult filters.
        PermissionHelper.dispatchPermissionResult(this, requestCode, permissions, grantResults, (permission, granted) -> onPermissionResult(permission, granted));
    }

    private void onPermissionResult(String permission, boolean granted) {
        // Only the two location permissions are handled. A grant starts locating, a denial opens
        // the rationale dialog, and both outcomes are tracked under the location-permission label.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (granted) {
                LocationHelper.getInstance(getApplicationContext()).startLocating();
            } else {
                showPermissionRationale();
            }
            PermissionHelper.trackPermissionState(this, "定位权限", granted ? "获取成功" : "获取失败");
        }
    }

    @Subscribe(sticky = true)
    public void onLocationFail(LocateFailedEvent failedEvent) {
        // Clearing currentLocation makes the auto button restart locating instead of committing a
        // stale position. Error type 0 relabels the button as a permission request, and any other
        // value relabels it as retry.
        tvLocation.setText("定位失败，请手动选择");
        locateErrorType = failedEvent.getErrorType();
        currentLocation = null;
        if (locateErrorType == 0) {
            useAutoLocation.setText("授予定位权限");
        } else {
            useAutoLocation.setText("重新定位");
        }
    }

    /**
     * Type of the latest location failure; it starts at 1 and is written and read only in
     * onLocationFail.
     */
    private int locateErrorType = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the event bus stops delivering to, and
        // holding, this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches the one text view of an item_select_location row.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView tvText;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * One adapter serves all three levels: updateData swaps both the list and level, and level is
     * passed with each tap so the listener knows which tier it came from. onCreateViewHolder and
     * onBindViewHolder delegate to the typed helpers below.
     */
    public static class AddressAdapter extends RecyclerView.Adapter {

        static final int LEVEL_PROVINCE = 0;
        static final int LEVEL_CITY = 1;
        static final int LEVEL_DISTRICT = 2;

        public interface OnItemClickListener {
            void onItemClick(int index, int level, LocalAddressBean addressBean);
        }

        private Context context;

        /**
         * Holds lists owned elsewhere: first the activity's addressList, later a bean's area list.
         * The selected flags set on tap therefore stay on those beans and reappear when the level
         * is shown again.
         */
        private List<LocalAddressBean> addresses;

        private int level = LEVEL_PROVINCE;

        private AddressAdapter.OnItemClickListener itemClickListener;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindAddressViewHolder((AddressViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createAddressViewHolder(parent, viewType);
        }

        AddressAdapter(List<LocalAddressBean> data, Context context) {
            addresses = data;
            this.context = context;
        }

        void setItemClickListener(AddressAdapter.OnItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * Replacing the list and level together, then notifying, keeps getItemCount and binding
         * consistent with the new level.
         */
        void updateData(int level, List<LocalAddressBean> data) {
            this.level = level;
            this.addresses = data;
            notifyDataSetChanged();
        }

        @NonNull
        public AddressViewHolder createAddressViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_location, parent, false);
            return new AddressViewHolder(view);
        }

        public void bindAddressViewHolder(@NonNull AddressViewHolder holder, int position) {
            LocalAddressBean addressBean = addresses.get(position);
            // Shows the short name and falls back to the full name when it is empty; the header
            // tabs always show the full name.
            holder.tvText.setText(TextUtils.isEmpty(addressBean.getShortName()) ? addressBean.getName() : addressBean.getShortName());
            holder.tvText.setSelected(addressBean.isSelectd());
            // The position captured here is the one later passed to onItemClicked and on to the
            // listener as the level index.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, addressBean, v));
        }

        @SensorsDataInstrumented
        private void onItemClicked(int position, LocalAddressBean addressBean, View v) {
            // Clears every flag in the current list, then marks the tapped one, so at most one
            // item per level is highlighted. Example: tapping item 2 of 5 clears items 0 to 4 and
            // sets item 2. Lists from other levels are not touched. The listener runs afterwards
            // and may swap the list through updateData.
            for (int i = 0; i < addresses.size(); i++) {
                addresses.get(i).setSelectd(false);
            }
            addresses.get(position).setSelectd(true);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, level, addressBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no items.
            if (addresses == null) {
                return 0;
            } else {
                return addresses.size();
            }
        }
    }
}
