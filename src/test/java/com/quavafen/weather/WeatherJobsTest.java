/*
 * Robolectric tests of the weather feature in two groups. The jobs launch the main activity with a
 * single weather tab and drive it end to end against a local backend: a GPS or saved manual place,
 * the fifteen-day page, the place picker and the notification view. The rules check single classes
 * directly. setUp gives the backend the one tab keyed 40, grants location permissions with GPS
 * enabled, sets location mode 1 (automatic) with no manual place, and seeds the shadow geocoder
 * with three places, so a test has no place until deviceAt or keepManualPlace gives one.
 * Activities are opened through launch or build, which record their controllers for tearDown, and
 * asynchronous results are waited for with AppRun.await.
 */
package com.quavafen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.bean.LocalAddressBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import stubs.backend.BackendServer;
import unnamed.LocationModeManager;
import unnamed.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class WeatherJobsTest {
    /**
     * Backend paths whose requestCount shows whether the page asked for weather or reported its
     * place.
     */
    private static final String GET_INFO = "currency-service-api/api/weather/getInfo";
    private static final String REPORT = "currency-service-api/api/weatheruser/reportWeatherUserInfo";
    /**
     * Weekday characters indexed from Monday, matching DayOfWeek values 1 to 7 minus one.
     */
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private BackendServer backend;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.normalBackend();
        Map<Integer, String> tabs = new LinkedHashMap<>();
        tabs.put(40, "天气");
        backend.setTabs(tabs);
        app = RuntimeEnvironment.getApplication();
        // Clears sticky events, so a place posted in an earlier test is not delivered to a new
        // page.
        EventBus.getDefault().removeAllStickyEvents();
        LocationModeManager.getInstance(app).setLocationMode(1);
        LocationModeManager.getInstance(app).saveManualLocation(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PlaceGeocoder.reset();
        // deviceAt coordinates near these entries resolve through PlaceGeocoder to these names.
        PlaceGeocoder.addPlace(22.53, 113.93, "广东省", "深圳市", "南山区");
        PlaceGeocoder.addPlace(39.92, 116.44, "北京市", "北京市", "朝阳区");
        PlaceGeocoder.addPlace(45.76, 126.65, "黑龙江省", "哈尔滨市", "南岗区");
    }

    @After
    public void tearDown() {
        // Controllers are destroyed in reverse order, so the page opened last, which sits on top,
        // goes first.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    // ---- jobs ----

    @Test
    public void weatherTabShowsTheWeatherWhereTheDeviceIsAndRefreshesOnPull() throws Exception {
        // Counted before the page opens, so the later await can only pass on a report sent by this
        // page.
        int reports = backend.requestCount(REPORT);
        deviceAt(22.53, 113.93);
        View page = openWeatherTab("深圳市南山区", "29°");
        assertEquals("多云", text(page, R.id.tv_real_time_weather));
        assertEquals("东南风 3级", text(page, R.id.tv_wind_direction));
        assertEquals("湿度  78%", text(page, R.id.tv_real_time_humidity));
        assertEquals("空气  优", text(page, R.id.tv_real_time_air_quality));
        assertEquals("中等", text(page, R.id.tv_uv_intensity));
        assertEquals(Arrays.asList("多云", "优", "26~32℃"), Arrays.asList(text(page, R.id.tv_today_forecast_state),
                text(page, R.id.tv_today_forecast_air_quality), text(page, R.id.tv_today_forecast_temperature_range)));
        assertEquals(Arrays.asList("雷阵雨", "优", "25~31℃"), Arrays.asList(text(page, R.id.tv_tomorrow_forecast_state),
                text(page, R.id.tv_tomorrow_forecast_air_quality), text(page, R.id.tv_tomorrow_forecast_temperature_range)));
        assertEquals(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE),
                text(page, R.id.tv_weekday));
        // The hourly list holds eight entries.
        assertEquals(8, ((RecyclerView) page.findViewById(R.id.rv_hour)).getAdapter().getItemCount());
        RecyclerView lifeIndexes = page.findViewById(R.id.rv_life_index);
        // The life-index list fills after the weather is shown, so its texts are waited for.
        AppRun.await("life indexes", () -> AppRun.visibleTexts(lifeIndexes).containsAll(Arrays.asList("紫外线", "中等", "穿衣", "炎热")));
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
        AppRun.await("place reported", () -> backend.requestCount(REPORT) > reports);
        // Today (多云) and tomorrow (雷阵雨) show the images the backend serves for their kinds.
        AppRun.await("the days' icons", () -> iconCentre(page, R.id.iv_today_forecast_state) != 0
                && iconCentre(page, R.id.iv_tomorrow_forecast_state) != 0);
        // Different centre pixels show that the two days were given different images.
        assertNotEquals(iconCentre(page, R.id.iv_today_forecast_state), iconCentre(page, R.id.iv_tomorrow_forecast_state));

        // Pulling the refresh layout down must send a further getInfo request.
        int asked = backend.requestCount(GET_INFO);
        pullDown(page.findViewById(R.id.smart_refresh_layout));
        AppRun.await("weather asked again", () -> backend.requestCount(GET_INFO) > asked);
    }

    @Test
    public void placeTheServerDoesNotServeOffersAnotherPlace() throws Exception {
        // A manual place that the backend does not serve: the page shows the no-support layout and
        // hides the weather.
        keepManualPlace("浙江省", "杭州市", "西湖区");
        main = launch();
        AppRun.await("weather tab", () -> weatherPage() != null);
        View page = weatherPage().getView();
        AppRun.await("unsupported place", () -> page.findViewById(R.id.ll_no_support_district_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.weather_scroll_view).getVisibility());
        assertEquals("杭州市西湖区", text(page, R.id.tv_location));
        click(page.findViewById(R.id.tv_select_location));
        // The location button opens the picker with the button-click source in the "enter" extra.
        assertEquals("按钮点击", started(SelectLocationActivity.class).getStringExtra("enter"));
    }

    @Test
    public void withoutAPlaceTheTabOffersToChooseOne() throws Exception {
        // Without location permission or a manual place, the page keeps its loading layout and
        // offers a choice.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = launch();
        AppRun.await("weather tab", () -> weatherPage() != null);
        View page = weatherPage().getView();
        AppRun.await("choose prompt", () -> page.findViewById(R.id.tv_tip_select).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_layout).getVisibility());
        page.findViewById(R.id.tv_tip_select).performClick();
        // Opened from the prompt, the picker gets no "enter" extra, unlike the location button.
        assertEquals(null, started(SelectLocationActivity.class).getStringExtra("enter"));
    }

    @Test
    public void fifteenDayForecastOpensFromTheTabAndFollowsTheDayStrip() throws Exception {
        keepManualPlace("北京市", "北京市", "朝阳区");
        View page = openWeatherTab("北京市朝阳区", "18°");
        click(page.findViewById(R.id.tv_more));
        // The activity is built from the intent the tab started, so it receives the same extras.
        DaysForecastActivity forecast = build(DaysForecastActivity.class, started(DaysForecastActivity.class));

        RecyclerView strip = forecast.findViewById(R.id.rv_days);
        ViewPager pager = forecast.findViewById(R.id.view_pager);
        // More than three bound children are required, because the test taps the fourth cell
        // later.
        AppRun.await("15 days", () -> strip.getAdapter().getItemCount() == 15 && strip.getChildCount() > 3
                && pager.getAdapter().getCount() == 15);
        assertEquals("北京市朝阳区", text(forecast.getWindow().getDecorView(), R.id.tv_location));
        LocalDate today = LocalDate.now();
        // The first cell shows today's weekday and its MM/dd date, for example a Wednesday, 12
        // June gives 周三 and 06/12.
        assertEquals(Arrays.asList("周" + WEEK[today.getDayOfWeek().getValue() - 1], today.format(DateTimeFormatter.ofPattern("MM/dd"))),
                AppRun.visibleTexts(strip.getChildAt(0)));
        List<String> firstDay = Arrays.asList("晴", "9", "23", "北风2级", "良", "强", "需要防晒");
        AppRun.await("first day's page " + firstDay, () -> firstDay.equals(shownDayTexts(forecast)));

        // Tapping the fourth cell moves the pager to item 3 and the resumed day page to that day's
        // figures.
        strip.getChildAt(3).performClick();
        List<String> fourthDay = Arrays.asList("阴", "10", "19", "北风2级", "良", "弱", "无需防晒");
        AppRun.await("fourth day's page " + fourthDay, () -> pager.getCurrentItem() == 3 && fourthDay.equals(shownDayTexts(forecast)));

        // Turning the phone makes the page and its day pages anew.
        DaysForecastActivity turned = (DaysForecastActivity) controllers.get(controllers.size() - 1).recreate().get();
        AppRun.await("first day's page after turning", () -> firstDay.equals(shownDayTexts(turned)));

        // A reply with an empty day list leaves the page with no days.
        WeatherIndexBean noDays = new WeatherIndexBean();
        noDays.setDaysWeatherInfos(new ArrayList<>());
        turned.showWeatherInfo(noDays);
        assertEquals(0, ((RecyclerView) turned.findViewById(R.id.rv_days)).getAdapter().getItemCount());
    }

    @Test
    public void choosingAPlaceMovesTheWeatherTabAndAutoLocationBringsItBack() throws Exception {
        deviceAt(22.53, 113.93);
        View page = openWeatherTab("深圳市南山区", "29°");

        click(page.findViewById(R.id.ll_location));
        SelectLocationActivity picker = build(SelectLocationActivity.class, started(SelectLocationActivity.class));
        assertEquals("按钮点击", picker.enterSource);
        AppRun.await("located place shown", () -> "深圳市南山区".equals(text(picker.getWindow().getDecorView(), R.id.tv_location)));
        RecyclerView list = picker.findViewById(R.id.rv_address);
        // Province, city and district are tapped in turn; each tap waits until the next level's
        // row appears.
        tap(list, "黑龙江");
        tap(list, "哈尔滨市");
        tap(list, "南岗区");
        click(picker.findViewById(R.id.btn_save));
        assertTrue(picker.isFinishing());
        // Saving finishes the picker, switches to manual mode 2 and keeps the chosen place,
        // compared by toString.
        assertEquals(2, LocationModeManager.getInstance(app).getLocationMode());
        assertEquals(place(2, "黑龙江省", "哈尔滨市", "南岗区").toString(), LocationModeManager.getInstance(app).getManualLocation().toString());
        awaitWeather(page, "哈尔滨市南岗区", "-12°");
        assertEquals("小雪", text(page, R.id.tv_real_time_weather));

        click(page.findViewById(R.id.ll_location));
        SelectLocationActivity again = build(SelectLocationActivity.class, started(SelectLocationActivity.class));
        // Even in manual mode the picker shows the place the device is at.
        AppRun.await("located place shown", () -> "深圳市南山区".equals(text(again.getWindow().getDecorView(), R.id.tv_location)));
        // Using automatic location returns to mode 1, and the tab goes back to the located place.
        click(again.findViewById(R.id.use_auto_location));
        assertTrue(again.isFinishing());
        assertEquals(1, LocationModeManager.getInstance(app).getLocationMode());
        awaitWeather(page, "深圳市南山区", "29°");
    }

    @Test
    public void aPlaceWithNoListUnderItIsSavedAndTheListIsFilledOnTheMainThread() throws Exception {
        SelectLocationActivity picker = build(SelectLocationActivity.class, new Intent(app, SelectLocationActivity.class));
        // Reads the picker's private list by reflection once it has filled with its four
        // provinces.
        List<LocalAddressBean> provinces = ReflectionHelpers.getField(picker, "addressList");
        AppRun.await("places", () -> provinces.size() == 4);
        // The first city of the first province loses its district list, so saving after picking
        // that city keeps an empty district.
        provinces.get(0).getArea().get(0).setArea(null);
        tap(picker.findViewById(R.id.rv_address), "北京");
        tap(picker.findViewById(R.id.rv_address), "北京市");
        click(picker.findViewById(R.id.btn_save));
        assertEquals(place(2, "北京市", "北京市", "").toString(), LocationModeManager.getInstance(app).getManualLocation().toString());

        // A Vector, because addAll may run on a thread other than the test's own.
        List<Thread> fillers = new Vector<>();
        ActivityController<SelectLocationActivity> controller = Robolectric.buildActivity(SelectLocationActivity.class);
        controllers.add(controller);
        // Replaced before setup runs, so every addAll the picker makes records the thread it ran
        // on.
        ReflectionHelpers.setField(controller.get(), "addressList", new ArrayList<LocalAddressBean>() {
            @Override
            public boolean addAll(Collection<? extends LocalAddressBean> places) {
                fillers.add(Thread.currentThread());
                return super.addAll(places);
            }
        });
        SelectLocationActivity again = controller.setup().get();
        List<LocalAddressBean> places = ReflectionHelpers.getField(again, "addressList");
        AppRun.await("places", () -> places.size() == 4);
        // Exactly one addAll happened, on the main thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), fillers);
        // The fourth province loses its cities, so tapping it and saving stores the province with
        // empty city and district.
        places.get(3).setArea(null);
        tap(again.findViewById(R.id.rv_address), "浙江");
        click(again.findViewById(R.id.btn_save));
        assertEquals(place(2, "浙江省", "", "").toString(), LocationModeManager.getInstance(app).getManualLocation().toString());
    }

    @Test
    public void notificationViewShowsTheWeatherOfThePlace() throws Exception {
        // Kept to detect by reference that a new params object was set once the icon loaded.
        SceneAdParams paramsBefore = SceneAdSdk.getParams();
        deviceAt(22.53, 113.93);
        openWeatherTab("深圳市南山区", "29°");
        assertEquals(Arrays.asList("29", "多云", "人体舒适度 较热"), notificationTexts().subList(0, 3));
        // The fourth text is the publish time as HH:mm followed by 发布.
        assertTrue(notificationTexts().get(3).matches("\\d\\d:\\d\\d发布"));
        // The weather icon's load ends, and the handler hands its views to the ad SDK again.
        AppRun.await("notification params set", () -> SceneAdSdk.getParams() != paramsBefore);

        // Mode 2 is set before the place is posted as an event; the tab and the notification then
        // follow the posted place.
        LocationModeManager.getInstance(app).setLocationMode(2);
        EventBus.getDefault().post(place(2, "北京市", "北京市", "朝阳区"));
        awaitWeather(weatherPage().getView(), "北京市朝阳区", "18°");
        assertEquals(Arrays.asList("18", "晴", "人体舒适度 舒适"), notificationTexts().subList(0, 3));
    }

    // ---- rules ----

    @Test
    public void placeChoiceIsKeptAndReadBack() {
        LocationModeManager modes = LocationModeManager.getInstance(app);
        // None is kept, because setUp saved null.
        assertEquals(null, modes.getManualLocation());
        modes.setLocationMode(2);
        modes.saveManualLocation(place(2, "广东省", "深圳市", "福田区"));
        assertEquals(2, modes.getLocationMode());
        LocationData kept = modes.getManualLocation();
        assertEquals(Arrays.asList(2, "广东省", "深圳市", "福田区"),
                Arrays.asList(kept.getMode(), kept.getProvince(), kept.getCity(), kept.getDistrict()));
        // Going back to mode 1 leaves the stored manual place in place.
        modes.setLocationMode(1);
        assertEquals(1, modes.getLocationMode());
        assertEquals("福田区", modes.getManualLocation().getDistrict());
    }

    @Test
    public void hourlyBarsScaleToTheHottestHourAndStayInTheChart() {
        int max = app.getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);
        HourTrendAdapter adapter = new HourTrendAdapter();
        // Above zero, each bar is its temperature over the hottest hour: 10/30 gives max/3, with
        // integer division.
        assertEquals(Arrays.asList(max / 3, max * 2 / 3, max), heights(adapter, 10, 20, 30));
        // At or below zero the bars count from one degree under the coldest hour.
        assertEquals(Arrays.asList(max / 16, max * 11 / 16, max), heights(adapter, -20, -10, -5));
        // From 0 and -3 the base is -4: 0 lies 4 above it and gives max, -3 lies 1 above it and
        // gives max/4.
        assertEquals(Arrays.asList(max, max / 4), heights(adapter, 0, -3));
        // From -3 and 5 the base is -4: 5 lies 9 above it and gives max, -3 lies 1 above it and
        // gives max/9.
        assertEquals(Arrays.asList(max / 9, max), heights(adapter, -3, 5));
    }

    @Test
    public void dayStripLabelsAreTheWeekdayAndMonthSlashDay() {
        DaysAdapter adapter = new DaysAdapter();
        // An eight-digit date is shown as MM/dd, while a date in another form, such as 2024-6-13,
        // is shown as given.
        adapter.setDays(Arrays.asList(day("20240612", "三"), day("2024-6-13", "四")));
        adapter.selectDay(0);
        ViewGroup parent = new FrameLayout(app);
        DaysAdapter.ItemViewHolder first = adapter.inflateItem(parent, 0);
        adapter.bindItem(first, 0);
        DaysAdapter.ItemViewHolder second = adapter.inflateItem(parent, 0);
        adapter.bindItem(second, 1);
        assertEquals(Arrays.asList("周三", "06/12"), AppRun.visibleTexts(first.itemView));
        assertEquals(Arrays.asList("周四", "2024-6-13"), AppRun.visibleTexts(second.itemView));
        TextView selected = first.itemView.findViewById(R.id.tv_weekday);
        TextView other = second.itemView.findViewById(R.id.tv_weekday);
        // The selected day is opaque white; the others are white at 0x80 alpha, about half
        // transparent.
        assertEquals(0xFFFFFFFF, selected.getCurrentTextColor());
        assertEquals(0x80FFFFFF, other.getCurrentTextColor());
    }

    @Test
    public void deniedPermissionsAreNotCountedAsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.resetGrantedCount();
        PermissionHelper.requestAllPermissions(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;
        // All three denied leaves allGranted false; the count is reset before the granted round so
        // the denials do not carry into it.
        PermissionHelper.dispatchPermissionResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{denied, denied, denied}, null);
        assertFalse(PermissionHelper.allGranted());
        PermissionHelper.resetGrantedCount();
        PermissionHelper.dispatchPermissionResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{granted, granted, granted}, null);
        assertTrue(PermissionHelper.allGranted());
    }

    // ---- helpers ----

    private void deviceAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the shadow LocationManager as a GPS location, stamped with the current
        // wall and elapsed time.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private void keepManualPlace(String province, String city, String district) {
        LocationModeManager.getInstance(app).setLocationMode(2);
        LocationModeManager.getInstance(app).saveManualLocation(place(2, province, city, district));
    }

    private static LocationData place(int mode, String province, String city, String district) {
        LocationData data = new LocationData();
        data.setMode(mode);
        data.setProvince(province);
        data.setCity(city);
        data.setDistrict(district);
        return data;
    }

    private MainActivity launch() {
        ActivityController<MainActivity> controller = AppRun.launch();
        controllers.add(controller);
        return controller.get();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Returns the first WeatherFragment that has a view, or null until the tab has created it;
     * callers wait for a non-null result.
     */
    private WeatherFragment weatherPage() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment && fragment.getView() != null) {
                return (WeatherFragment) fragment;
            }
        }
        return null;
    }

    private View openWeatherTab(String place, String temperature) throws InterruptedException {
        main = launch();
        AppRun.await("weather tab", () -> weatherPage() != null);
        View page = weatherPage().getView();
        awaitWeather(page, place, temperature);
        return page;
    }

    /**
     * Passes only when place, temperature and the visible scroll view all agree, so a page still
     * showing an earlier place fails the wait.
     */
    private static void awaitWeather(View page, String place, String temperature) throws InterruptedException {
        AppRun.await("weather of " + place, () -> place.equals(text(page, R.id.tv_location))
                && temperature.equals(text(page, R.id.tv_current_temperature))
                && page.findViewById(R.id.weather_scroll_view).getVisibility() == View.VISIBLE);
    }

    /**
     * A click as a user gives it: ButterKnife takes one click per main-looper turn, so the turn is
     * run before the next click (or the next test) comes.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The centre pixel of the image an ImageView shows; 0 while it shows none (or its placeholder shape). */
    private static int iconCentre(View root, int id) {
        Drawable icon = ((ImageView) root.findViewById(id)).getDrawable();
        if (!(icon instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The next page the app started of this type; pages started before it are passed over. */
    private Intent started(Class<?> type) {
        Intent intent;
        // Each call takes one intent off the queue, so a later call finds only pages started
        // afterwards.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Searches only bound children, so the row must be on screen; each row must itself be a
     * TextView.
     */
    private static void tap(RecyclerView list, String item) throws InterruptedException {
        View[] found = new View[1];
        AppRun.await("list item " + item, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof TextView && item.equals(((TextView) child).getText().toString())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
    }

    private static void pullDown(View layout) {
        // One gesture: down at y 20, moves to 60, 200 and 400 at 16 ms steps, up at 80 ms, a 380
        // px downward drag sharing one down time.
        long now = SystemClock.uptimeMillis();
        float x = 100;
        float[] ys = {20, 60, 200, 400};
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    /** The texts of the day page on screen: the pager resumes only the page it shows. */
    private static List<String> shownDayTexts(DaysForecastActivity forecast) {
        for (Fragment fragment : forecast.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DaysForecastFragment && fragment.isResumed() && fragment.getView() != null) {
                return AppRun.visibleTexts(fragment.getView());
            }
        }
        return null;
    }

    private List<String> notificationTexts() {
        // The RemoteViews are applied into a throwaway FrameLayout so their texts can be read like
        // any view's.
        return AppRun.visibleTexts(RemoteViewHandler.getInstance(app).getRemoteViews().apply(app, new FrameLayout(app)));
    }

    private static List<Integer> heights(HourTrendAdapter adapter, int... temperatures) {
        List<WeatherIndexBean.HoursWeatherInfosBean> hours = new ArrayList<>();
        for (int temperature : temperatures) {
            WeatherIndexBean.HoursWeatherInfosBean hour = new WeatherIndexBean.HoursWeatherInfosBean();
            hour.setTemperature(String.valueOf(temperature));
            hours.add(hour);
        }
        // setData writes each hour's bar height into its bean, which is read back below in input
        // order.
        adapter.setData(hours);
        List<Integer> heights = new ArrayList<>();
        for (WeatherIndexBean.HoursWeatherInfosBean hour : hours) {
            heights.add(hour.getHeight());
        }
        return heights;
    }

    private static WeatherIndexBean.DaysWeatherInfosBean day(String date, String week) {
        WeatherIndexBean.DaysWeatherInfosBean day = new WeatherIndexBean.DaysWeatherInfosBean();
        day.setDate(date);
        day.setWeek(week);
        return day;
    }
}
