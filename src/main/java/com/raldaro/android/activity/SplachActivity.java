/*
 * Shows a splash screen that either pages through one bundled image on first run or requests an
 * advertisement, and then moves on to login or the main screen. initWidget binds the views and,
 * after two seconds, hides the cover image and shows one of two entry buttons depending on the
 * stored Splach_Flags value. startInvoke then fills lists through setData and hands it to the
 * pager adapter. On the ad path the network callback starts a countdown in which startRoll and
 * handler call each other once per second until entry runs. isFinish and handler are shared by the
 * callback, the countdown and onDestroy so nothing acts after the screen has been left.
 */
package com.raldaro.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.adapter.SplashPagerAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SplachActivity extends BaseActivity {
    private ViewPager view_pager;
    private LinearLayout ll_dot;
    private ImageView iv_splash;
    /**
     * Pages for the ViewPager, filled by setData or getAdverPic before startInvoke builds the
     * adapter; it is created in initWidget, which must run first.
     */
    private List<View> lists;
    /**
     * Set once the screen is leaving; the network callback and the countdown handler check it so
     * they stop acting after entry or onDestroy.
     */
    boolean isFinish;
    boolean misScrolled;
    private Button btAdverEntry;
    /**
     * Seconds shown on the skip button; startRoll lowers it and the handler calls entry when it
     * reaches 1, so starting from 5 the ad stays up for four one-second ticks.
     */
    private int num = 5;
    Button btSplashEntry;

    @Override
    public void setView() {
        setContentView(R.layout.activity_splach);
    }

    @Override
    public void initWidget() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        btSplashEntry = (Button) findViewById(R.id.bt_splash_entry);
        btAdverEntry = (Button) findViewById(R.id.bt_adver_entry);
        ll_dot.setVisibility(View.INVISIBLE);
        lists = new ArrayList<View>();
        btSplashEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the first-run guide as seen, so later launches take the ad path in
                // startInvoke and show the ad skip button after the delay below.
                SpUtil.writeSPByKey(getApplicationContext(),"Splach_Flags","1");
                entry();
            }
        });
        // After two seconds the cover image goes away and exactly one entry button appears: the ad
        // skip button when the flag is "1", otherwise the first-run button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_splash.setVisibility(View.GONE);
                if("1".equals(SpUtil.readSPByKey(getApplicationContext(),"Splach_Flags"))){
                    btAdverEntry.setVisibility(View.VISIBLE);
                }else{
                    btSplashEntry.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
    }


    /**
     * A true flag builds the local guide pages with one indicator dot each, and false delegates to
     * getAdverPic. The loop runs once, so only the x == 0 branches are reached and a single spa1
     * page with a blue dot is produced.
     */
    public void setData(boolean flag) {
        System.out.println("--null-"+"setData中flag为："+flag);
        if (flag) {
            for (int x = 0; x < 1; x++) {
                ImageView imageView_bg = new ImageView(this);
                imageView_bg.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageView imageView_dot = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                imageView_dot.setLayoutParams(lp);
                if (x == 0) {
                    imageView_dot.setBackgroundResource(R.drawable.blue_dot);
                } else {
                    imageView_dot.setBackgroundResource(R.drawable.white_dot);
                }
                ll_dot.addView(imageView_dot);
                if (x == 0) {
                    imageView_bg.setBackgroundResource(R.drawable.spa1);
                }
                lists.add(imageView_bg);
            }
        } else if (!flag) {
            getAdverPic();
        }

    }

    public void getAdverPic() {
        // Request body naming the platform and the ad position.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", "android");
        jsonObject.addProperty("adv_pos", "001");
        // A placeholder page with the bundled splash drawable is added at once so the pager has a
        // page before the response arrives; the callback later loads the ad into this same view.
        final ImageView imageView_bg = new ImageView(this);
        imageView_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView_bg.setBackgroundResource(R.drawable.splash);
        imageView_bg.setClickable(false);
        lists.add(imageView_bg);
        System.out.println("--null-"+"开始请求网络去了");
        HttpInvoke.getInstance().post("/cadvert-if/listadvert", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // The screen may already have been left through the skip button or destroyed, so a
                // late response is ignored.
                if (isFinish) {
                    return;
                }
                Log.i("pic result", json);
                if (statusCode == 200) {
                    Log.i("pic result", json);
                    final PicUrlBean bean = ParseJson.json2Beans(json, PicUrlBean.class);
                    if (bean!=null&&bean.isSuccess()) {
                        System.out.println("--null-"+"成功了");
                        btAdverEntry.setText(num+" 跳过");
                        btAdverEntry.setTextColor(Color.parseColor("#FFFFFF"));
                        btAdverEntry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                entry();
                            }
                        });
                        // Picks index 0, 1 or 2 at random; if the server sent fewer entries than
                        // that, for example two entries and index 2, no ad is shown and entry runs
                        // at once.
                        final int radom= (int) (Math.random()*3);
                        if(radom>=bean.res.size()){
                            System.out.println("--null-size:"+bean.getMessage()+"radom:"+radom);
                            entry();
                        }else {
                            // The countdown starts here whether or not the chosen entry has an
                            // image uuid.
                            startRoll();
                            if (!TextUtils.isEmpty(bean.res.get(radom).uuid)) {
                                        String imgUrl = HttpInvoke.getBaseUrl() + "/cadvert-if/photo?uuid=" + bean.res.get(radom).uuid;
                                        System.out.println("--uuid:"+imgUrl);
                                        ImageLoader.getInstance().displayImage(imgUrl, imageView_bg, ImageLoaderUtil.initImageLoaderOptions());
                                        imageView_bg.setClickable(true);
                                        imageView_bg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = "http://" + bean.res.get(radom).url;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(url));
                                                startActivity(intent);
                                            }
                                        });
                            }

                        }
                    }else{
                        // Unsuccessful result: the server message is shown when a bean was parsed,
                        // and the splash is left either way.
                        if (bean != null) {
                            toastPrintShort(getApplicationContext(), bean.getMessage());
                            System.out.println("--null:"+bean.getMessage());
                        }
                        entry();
                    }
                }else{
                    System.out.println("--null-"+"失败了");
                    entry();
                }
            }
        });
    }


    @Override
    public void startInvoke() {
        // An empty stored flag selects the local guide; any other value, such as "1" after the
        // first-run button was pressed, requests an ad.
        if("".equals(SpUtil.readSPByKey(getApplicationContext(),"Splach_Flags"))) {
            setData(true);
        }else{
            setData(false);
        }

        // lists must be filled before this point; the ad callback only changes the view already in
        // it and adds no pages.
        SplashPagerAdapter adapter = new SplashPagerAdapter(this, lists);
        view_pager.setAdapter(adapter);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repaints the dots so only the one at the selected index is blue.
                view_pager.setCurrentItem(position, false);
                int childCount = ll_dot.getChildCount();
                for (int x = 0; x < childCount; x++) {
                    if (x == position) {
                        ll_dot.getChildAt(position).setBackgroundResource(R.drawable.blue_dot);
                    } else {
                        ll_dot.getChildAt(x).setBackgroundResource(R.drawable.white_dot);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager reports 1 while dragging and 2 while settling; misScrolled records
                // whether the last drag went on to settle.
                switch (state) {
                    case 1:
                        misScrolled = false;
                        break;
                    case 2:
                        misScrolled = true;
                        break;
                }
            }
        });

    }

    /**
     * Ends the splash: setting isFinish and clearing the handler stop the countdown and any late
     * callback. The user then goes to LoginActivity when the application holds no token, otherwise
     * to MainActivity.
     */
    public void entry() {
        isFinish = true;
        handler.removeCallbacksAndMessages(null);
        Intent intent = null;

            if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getToken())) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }

        startActivity(intent);
        finish();
    }
    /**
     * Receives one message per countdown tick from startRoll. When num has reached 1 it calls
     * entry, which sets isFinish, so the following check does not restart the countdown; otherwise
     * it schedules the next tick.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(num==1){
                System.out.println("--null--handler:");
                entry();
            }
            if(!isFinish){
                startRoll();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown and makes a pending network response return early once the activity
        // is gone.
        isFinish = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Counts the skip button down once per second until entry() is reached
    public void startRoll() {
        // Each tick waits one second, lowers num, updates the button text and sends a message to
        // handler, which decides whether to tick again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                num--;
                btAdverEntry.setText(num + " 跳过");
                btAdverEntry.setTextColor(Color.parseColor("#FFFFFF"));
                handler.obtainMessage().sendToTarget();
            }
        }, 1000);
    }

}
