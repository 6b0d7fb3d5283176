/*
 * Shows a splash screen that pages through three bundled guide images on first run and, on later
 * runs, requests an advertisement with a skip countdown, ending at MainActivity in every case.
 * initWidget binds the views and after two seconds reveals the page dots and, once Splach_Flags is
 * "1", the skip button. startInvoke fills lists through setData and attaches the pager. Swiping
 * past the last page stores the flag, which switches later launches to the ad path. The countdown
 * runs through startRoll and handler calling each other, and isFinish, shared with the network
 * callback and onDestroy, stops all of them once the screen is left.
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
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SplachActivity1 extends BaseActivity {
    private ViewPager view_pager;
    private LinearLayout ll_dot;
    private ImageView iv_splash;
    /**
     * Pager pages; setData or getAdverPic fills it before startInvoke builds the adapter.
     */
    private List<View> lists;
    /**
     * Set when the screen is leaving; entry returns early when it is already set, and the network
     * callback and the handler check it too.
     */
    boolean isFinish;
    /**
     * False once a drag starts and true once the pager settles or goes idle, so an idle event
     * while it is still false means a drag ended without changing page.
     */
    boolean misScrolled;
    private Button btAdverEntry;
    /**
     * Seconds on the skip button; ticks take it from 5 to 1 over four seconds, and then entry
     * runs.
     */
    private int num = 5;
@Override
    public void setView() {
        setContentView(R.layout.activity_splach);
    }

    @Override
    public void initWidget() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        btAdverEntry = (Button) findViewById(R.id.bt_adver_entry);
        ll_dot.setVisibility(View.INVISIBLE);
        lists = new ArrayList<View>();
        // After two seconds the cover image hides and the dots show; the skip button appears only
        // once the guide has been completed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                iv_splash.setVisibility(View.GONE);
                ll_dot.setVisibility(View.VISIBLE);
                if("1".equals(SpUtil.readSPByKey(getApplicationContext(),"Splach_Flags"))){
                    btAdverEntry.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
    }


    /**
     * A true flag builds three guide pages from a1, a2 and a3 with one dot each, the first dot
     * blue; false fetches an ad instead.
     */
    public void setData(boolean flag) {
        System.out.println("--null-"+"setData中flag为："+flag);
        if (flag) {
        for (int x = 0; x < 3; x++) {
            ImageView imageView_bg = new ImageView(this);
            imageView_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
                imageView_bg.setBackgroundResource(R.drawable.a1);
            } else if (x == 1) {
                imageView_bg.setBackgroundResource(R.drawable.a2);
            } else if (x == 2) {
                imageView_bg.setBackgroundResource(R.drawable.a3);
            }

            lists.add(imageView_bg);
        }
    } else if (!flag) {
        getAdverPic();
    }

    }

    public void getAdverPic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", "android");
        jsonObject.addProperty("adv_pos", "001");
        // Placeholder page with the bundled a1 drawable, added at once so the pager has content;
        // the callback loads the ad image into this same view.
        final ImageView imageView_bg = new ImageView(this);
        imageView_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView_bg.setBackgroundResource(R.drawable.a1);
        imageView_bg.setClickable(false);
        lists.add(imageView_bg);
        System.out.println("--null-"+"开始请求网络去了");
        HttpInvoke.getInstance().post("/cadvert-if/listadvert", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // Skips a response that arrives after the screen was left.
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
                        // Random index from 0 to 2; when it is not below the entry count, for
                        // example index 1 with a single entry, no ad is shown and entry runs.
                        final int radom= (int) (Math.random()*3);
                        if(radom>=bean.res.size()){
                            System.out.println("--null-size:"+bean.getMessage()+"radom:"+radom);
                            entry();
                        }else {
                            // The countdown starts even when the chosen entry has no uuid and the
                            // placeholder stays on screen.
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
        // An empty stored flag means the guide has not been completed, so guide pages are built;
        // otherwise an ad is requested.
        if("".equals(SpUtil.readSPByKey(getApplicationContext(),"Splach_Flags"))) {
            setData(true);
        }else{
            setData(false);
        }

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
                // ViewPager scroll states: 0 idle, 1 dragging, 2 settling.
                switch (state) {
                    case 0:
                        // Swiping past the last guide page finishes the guide
                        if (view_pager.getCurrentItem() == view_pager.getAdapter().getCount() - 1 && !misScrolled) {
                            // Reached only when the pager is idle on its last page right after a
                            // drag that did not settle, so the user pulled past the end. The ad
                            // path has one page, which is also the last, so such a drag there
                            // exits too. This branch sets isFinish and clears the handler itself
                            // rather than calling entry.
                            SpUtil.writeSPByKey(getApplicationContext(),"Splach_Flags","1");
                            isFinish = true;
                            handler.removeCallbacksAndMessages(null);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Marks the idle state so another idle event without a new drag does not
                        // repeat the exit.
                        misScrolled = true;
                        break;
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
     * The guard lets only the first caller among the countdown, the skip button and a failed
     * request start MainActivity.
     */
    public void entry() {
        if (isFinish) {
            return;
        }
        isFinish = true;
        handler.removeCallbacksAndMessages(null);
        System.out.println("--null--"+"跳转activity了");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        startActivity(intent);
        finish();
    }
    /**
     * Receives one message per countdown tick from startRoll. At num 1 it calls entry, which sets
     * isFinish, so the check below stops further ticks; otherwise the next tick is scheduled.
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
        // Each tick waits one second, lowers num, updates the button text and messages handler,
        // which decides whether to continue.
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
