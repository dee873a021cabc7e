/*
 * Lets the user pick a place on a Baidu map and returns it to the screen that opened this one. The
 * launching intent supplies a starting keyword and a fallback text. Once the location permissions
 * are granted, initMap starts the location service and the orientation sensor. Each fix centres
 * the map, stores the position and city, and runs a nearby place search. A typed keyword runs a
 * city search instead, and moving the map reverse-geocodes its new centre; both fill the same
 * RecyclerView. Tapping a listed place returns it with result code 2, and finish releases the
 * location, sensor, map and search objects.
 */
package com.lanritia.sport.main.find.sportsCircle.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.adapter.PoiListAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.tool.MyOrientationListener;
import com.dalvavik.common.tool.UIHelper;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations pair with LocationActivityPermissionsDispatcher, which is the only
 * caller that reaches initMap with the listed permissions checked first.
 */
@RuntimePermissions
public class LocationActivity extends BaseMVPActivity<LocationPresenter, LocationModel>
        implements LocationContract.View, View.OnClickListener, OnGetPoiSearchResultListener {

    /**
     * Position of the last usable fix. It stays null until the first fix arrives, and a typed
     * search is refused while it is null.
     */
    private LatLng mLatLng;
    private MyOrientationListener myOrientationListener;
    private Intent mIntent;
    /**
     * Screen width in pixels, read in setContentView and used to size the result list and the
     * no-result image.
     */
    private int width;
    /**
     * City of the last fix, used as the city for typed searches.
     */
    private String LocationCity;
    private PoiSearch mPoiSearch;
    /**
     * Places shown in the list. A typed search replaces the list, and a reverse-geocode result
     * clears and refills it.
     */
    private List<PoiInfo> mPoiList;
    BaiduMap mBaiduMap;
    private EditText mEtSearchLocation;
    private ImageView mIvNoSearch;
    private PoiListAdapter mAdapter;

    // 定位相关
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Last position and accuracy. The location callback and a typed-search result write them, and
     * the orientation listener sends them to the map again on every change.
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentAccracy;
    MapView mMapView;
    private RecyclerView mRvLocationList;
    private ImageView mIvTitleBack;

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; it goes through the overridden finish, so location and
        // search are released there.
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_sport_location);
        WindowManager wm = this.getWindowManager();
        // Stored before any result arrives, because both result handlers size views from it.
        width = wm.getDefaultDisplay().getWidth();
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            locationStr = intent.getStringExtra("locationStr");
            // An empty keyword falls back to locationStr. A missing extra leaves keyword null, and
            // this check does not change it.
            if ("".equals(keyword)) {
                keyword = locationStr;
            }
            System.out.println("keyword"+":"+keyword+"\t\t"+"locationStr"+":"+locationStr);
        }
    }

    private LocationService locService;
    private String keyword;
    private String locationStr;

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mEtSearchLocation = (EditText) getView(R.id.mEtSearchLocation);

        // Pushes the title bar down by the status bar height, so the title is not drawn under the
        // status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        mIvNoSearch = (ImageView) getView(R.id.mIvNoSearch);
        mRvLocationList = (RecyclerView) getView(R.id.mRvLocationList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLocationList.setLayoutManager(linearLayoutManager);

        //初始化地图
        LocationActivityPermissionsDispatcher.initMapWithCheck(this);

        //获取周边地址，关键字检索
        // 初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        // initListeners later sets its own anonymous listener on this same search object, and from
        // then on that listener handles results, not the activity's empty callbacks.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // The map is there without the permissions too, for initListeners; location and the
        // sensor start only in initMap, through the dispatcher.
        mMapView = (MapView) findViewById(R.id.mbmapViewPlace);
        // initListeners needs this method to have run first, since it uses mPoiSearch, mBaiduMap
        // and the views fetched here.
        mBaiduMap = mMapView.getMap();
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mEtSearchLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false lets the
                // editor's default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 获取EditView中的输入内容
                    keyword = mEtSearchLocation.getText().toString();
                    // Empty input and the literal text "null" are rejected with a prompt.
                    if (keyword != null && !"".equals(keyword) && !"null".equals(keyword)) {
                        // A typed search needs a fix first, because it is limited to the city of
                        // that fix.
                        if (mLatLng == null) {
                            UIHelper.shoToastMessage(mContext, "正在定位，无法进行搜索");
                        } else {
                            // Asks for the first result page in the located city. The answer
                            // arrives in the anonymous POI listener set further down.
                            mPoiSearch.searchInCity(new PoiCitySearchOption()
                                    .city(LocationCity)
                                    .keyword(keyword)
                                    .pageNum(0));
                            //收起键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        UIHelper.shoToastMessage(mContext, "请输入搜索的地名");
                    }
                }
                return false;
            }
        });
//        设置poi反向检索
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // nub starts at 0, so the first finished move (nub becomes 1) is ignored. From the
                // second move on (nub 2, 3, ...) the centre is marked and looked up.
                nub++;
                if (nub > 1) {
                    double la = mapStatus.target.latitude;
                    double lo = mapStatus.target.longitude;
                    // Clearing removes the marker of the previous centre, so only one marker
                    // shows.
                    mBaiduMap.clear();
                    LatLng center = new LatLng(la, lo);
                    //定义Maker坐标点
                    LatLng point = center;
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_tu);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);

                    // The answer comes to onGetReverseGeoCodeResult below, which lists the places
                    // around this centre.
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(la, lo)));
                }

            }
        });
        // mSearch is created when the field is set up, so the listener can be attached here
        // whether or not initMap has run.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed lookup leaves the list and the no-result image as they are.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    System.out.println("@@@@@@@@@@@@@@@@@@@" + reverseGeoCodeResult.getBusinessCircle()+"\t\t"+reverseGeoCodeResult.getPoiList());
                    // An empty place list switches the screen to the no-result image.
                    if(reverseGeoCodeResult.getPoiList().size()>0)
                    {
                        // The list is cleared and refilled in place, and an existing adapter is
                        // only notified. The list replaces any "no result" image.
                        if(mPoiList!=null)
                        {
                            mPoiList.clear();
                        }
                        else
                        {
                            mPoiList = new ArrayList<>();
                        }
                        for(PoiInfo poiInfo:reverseGeoCodeResult.getPoiList()) {
                            mPoiList.add(poiInfo);
                        }
                        if(mAdapter!=null)
                        {
                            mAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mAdapter = new PoiListAdapter(LocationActivity.this,mPoiList);
                            mRvLocationList.setAdapter(mAdapter);
                            // Taps on list items go to onPick, which returns the chosen place.
                            mAdapter.setOnItemClick(onPick);
                        }
                        mIvNoSearch.setVisibility(View.GONE);
                        mRvLocationList.setVisibility(View.VISIBLE);
                    }else {
                        mIvNoSearch.setVisibility(View.VISIBLE);
                        mRvLocationList.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Replaces the activity set as listener in initViews, so typed searches and nearby
        // searches both end up here.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // On an error the no-result image shows. On success with zero places nothing on
                // screen changes.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (poiResult.getAllPoi().size() > 0) {
                        mIvNoSearch.setVisibility(View.GONE);
                        mRvLocationList.setVisibility(View.VISIBLE);
                        // Makes the list a square one screen width wide, e.g. 1080 x 1080 pixels
                        // on a screen 1080 pixels wide.
                        LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(width, width);
                        mRvLocationList.setLayoutParams(imgvwDimens);
                        // The first place becomes the current position, and the map animates to
                        // it. Accuracy keeps the value from the last fix.
                        mCurrentLantitude = poiResult.getAllPoi().get(0).location.latitude;
                        mCurrentLongitude = poiResult.getAllPoi().get(0).location.longitude;
                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentAccracy)
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                        //        设置定位点
                        MapStatus mMapStatus = new MapStatus.Builder()
                                .target(new LatLng(mCurrentLantitude, mCurrentLongitude))
                                .build();
                        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        //改变地图状态
                        mBaiduMap.animateMapStatus(mMapStatusUpdate);


                        // Unlike the reverse-geocode path, this path replaces the list with the
                        // result's list and builds a new adapter.
                        mPoiList = poiResult.getAllPoi();

                        mAdapter = new PoiListAdapter(LocationActivity.this, mPoiList);
                        mRvLocationList.setAdapter(mAdapter);
                        mAdapter.setOnItemClick(onPick);

                    }
                } else {
                    mIvNoSearch.setVisibility(View.VISIBLE);
                    mRvLocationList.setVisibility(View.GONE);
                    // Makes the no-result image a square half the width, with quarter-width
                    // margins. A width of 1080 gives a 540-pixel image with 270 pixels above and
                    // below it.
                    LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(width / 2, width / 2);
                    imgvwDimens.topMargin = width / 4;
                    imgvwDimens.bottomMargin = width / 4;
                    mIvNoSearch.setLayoutParams(imgvwDimens);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }


            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * Runs from the dispatcher once all five permissions are held, and again from onResume. Each
     * run registers myListener again and restarts the location service.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void initMap() {
        // 地图初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Fetches the same map view again that initViews already looked up.
        mMapView = (MapView) findViewById(R.id.mbmapViewPlace);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);


        // -----------location config ------------
        //获取locationservice实例
        locService = ((App) getApplication()).locationService;
        //注册监听
        locService.registerListener(myListener);
        // Opens three levels below the maximum zoom, e.g. a maximum of 21 gives a zoom of 18.
        mBaiduMap
                .setMapStatus(MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().zoom(mBaiduMap.getMaxZoomLevel() - 3.0f).build()));
        //设置locationClientOption
        LocationClientOption mOption = new LocationClientOption();
        // The address is requested because the callback reads the city from each fix.
        mOption.setIsNeedAddress(true);
        mOption.setCoorType("bd09ll");
        //可选，设置是否需要地址描述
        mOption.setIsNeedLocationDescribe(true);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        mOption.setScanSpan(0);
        mOption.setIsNeedLocationDescribe(true);
        // The options must be set before start so that the first fix uses them.
        locService.setLocationOption(mOption);
        locService.start();// 开启百度定位SDK
        // 方向传感器监听; the listener of an earlier run of initMap stops first.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        initOritationListener();
        // From here the sensor drives onOrientationChanged, which sends the stored position to the
        // map.
        myOrientationListener.start();
    }

    private void initOritationListener() {
        // Uses the application context, and each call builds a new listener; the caller stops the
        // old one first.
        myOrientationListener = new MyOrientationListener(
                getApplicationContext());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    // The angle x is not put into the data. Each change only sends the last stored
                    // position and accuracy to the map again.
                    @Override
                    public void onOrientationChanged(float x) {

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentAccracy)
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                    }
                });

    }

    /**
     * These callbacks of the activity are the POI listener only until initListeners sets its own,
     * and they do nothing.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Called by the location service for each fix. It updates the shared position fields,
         * centres the map and starts a nearby search.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location.getLocType() == 66) {
                // A fix of loc type 66 is not used. Another request is sent, and its answer comes
                // back to this method.
                locService.requestLocation();
            } else {
                Log.d("BaseActivity",location.getLocType()+":"+location.getLatitude()+","+location.getLongitude());
                if (location == null || mMapView == null) {
                    return;
                }
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Kept for the orientation listener, which sends these values to the map again.
                mCurrentAccracy = location.getRadius();
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();

                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Sets the city that later typed searches are limited to.
                LocationCity = location.getCity();
//        设置定位点
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                // Set after the fields, and from then on typed searches are allowed.
                mLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
                // An empty keyword, or the literal placeholder "所在位置", is replaced by locationStr
                // before searching.
                if ("".equals(keyword)) {
                    keyword = locationStr;
                } else if ("所在位置".equals(keyword)) {
                    keyword = locationStr;
                }
                // Searches within radius (100) of the fix, nearest first, first page only. Results
                // go to the anonymous POI listener.
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption().keyword(keyword)
                        .sortType(PoiSortType.distance_from_near_to_far)
                        .location(mLatLng)
                        .radius(radius)
                        .pageNum(0);

                mPoiSearch.searchNearby(poiNearbySearchOption);
                // Toggles the soft keyboard after the search starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }
    }

    /**
     * Picking a listed place, from a search or from the places at the map centre.
     */
    private final PoiListAdapter.OnItemClick onPick = new PoiListAdapter.OnItemClick() {
        // Passes the name and x and y exactly as the adapter hands them over, then closes the
        // screen.
        @Override
        public void onClick(String location, String x, String y) {
            mIntent = new Intent();
            mIntent.putExtra("location", location);
            mIntent.putExtra("x", x);
            mIntent.putExtra("y", y);
            // Result code 2 is what the opening screen receives along with the extras.
            setResult(2, mIntent);
            finish();
        }
    };

    /**
     * Radius around each fix for the nearby search, 100.
     */
    private int radius = 100;
    /**
     * Counts finished map moves so that the first one can be skipped.
     */
    private int nub = 0;
    /**
     * Created together with the activity, so initListeners can attach its listener before any
     * permission is granted.
     */
    GeoCoder mSearch = GeoCoder.newInstance();

    @Override
    public void finish() {
        // Without the permissions initMap never ran, so there is no location or sensor to stop.
        if (locService != null) {
            locService.unregisterListener(myListener);
            locService.stop(); //停止定位服务
        }
        // mBaiduMap and mMapView come from initViews, so they exist even when initMap never ran.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        // The search object is destroyed here; no search can run after finish.
        mPoiSearch.destroy();
        super.finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForLocation(final PermissionRequest request) {
        // Choosing yes asks for the permissions again; choosing no goes to the denied toast.
        new AlertDialog.Builder(this)
                .setMessage("是否开启定位相关权限？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showDeniedForLocation() {
        // Only informs the user; the map stays without location or sensor.
        Toast.makeText(this, "已拒绝开启权限，不能开始定位", Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows nothing, so after "never ask again" the screen keeps the map without any location.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showNeverAskForLocation() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        LocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs on every resume once initMap has run through the dispatcher (locService is set then),
     * so location and the orientation sensor start again after returning to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the soft keyboard each time the screen resumes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (locService != null) {
            initMap();
        }
    }

}
