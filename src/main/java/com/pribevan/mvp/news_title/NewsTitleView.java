/*
 * Custom title bar that inflates its own layout, stretches it over the status bar, and fills it
 * from a MainTabBean. inflateView picks the text colour, sets up the optional weather block, loads
 * the background and button images through Glide, and calls showWitch to reveal each part and
 * attach this view as its click listener. Clicks go to jump, which opens the bean's link from
 * baseFragment or else baseActivity, or first opens login when the link asks for it. The host must
 * set those references and forward onActivityResult so that the link is retried after login.
 */
package com.pribevan.mvp.news_title;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DisplayUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Locale;

/**
 * 自定义标题控件
 */
public class NewsTitleView extends FrameLayout implements View.OnClickListener {
    public static final int SHOW_LEFT = 0;                  //显示左按钮  图片
    public static final int SHOW_TITLE = 1;                 //显示title
    public static final int SHOW_RIGHT = 2;                 //显示右按钮  可输出文字 和 图片
    public static final int SHOW_SHADOW_SEARCH = 3;         //显示右侧开放样式搜索框
    public static final int SHOW_CIRCLE_SEARCH = 4;         //显示右侧圆形搜索按钮
    public View statusBarView;
    public View fl_parent;
    public ImageView civ_titleLeft;                         //左按钮
    ViewStub vs_weatherLeft;
    ViewStub vs_weatherRight;
    public ImageView civ_news_titleLogo;                    //logo图标
    public View rtv_search_circle;                          //右侧圆形搜索按钮
    public View xShadow;                                    //右侧开放样式搜索框
    public ImageView civ_titleRight;                        //右侧按钮 图片
    public ImageView civ_titleBg;                           //标题背景
    View view_weatherLeft;
    View view_weatherRight;
    public TextView rtv_tem;
    public ImageView civ_weatherLogo;
    public View ll_titleLogo;                               //标题 布局文本布局容器
    public TextView rtv_news_titleLogo;                     //标题 文字
    public View ll_right;                                   //右侧布局文本及图片容器
    public TextView rtv_rightText;                          //右侧按钮 文字

    View ll_weatherView;
    /**
     * Color.WHITE here means "keep the layout colour": every setter skips setTextColor for pure
     * white.
     */
    int textColor = Color.WHITE;
    /**
     * Size of the background area: screen width by the full title height, status bar included.
     */
    int imgBgWidth;
    int imgBgHeight;
    public MainTabBean mainTabBean;
    /**
     * Host references used for navigation; when both are set, the fragment takes precedence.
     */
    public BaseTitleFragment baseFragment;
    public BaseActivity baseActivity;
    /**
     * Read from the title_ui_module XML attribute with default 0; nothing in this class reads it
     * afterwards.
     */
    public int title_ui_module;


    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsTitleView);
        title_ui_module = typedArray.getInt(R.styleable.NewsTitleView_title_ui_module, 0);
        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.news_layout_title, this, true);
        fl_parent = findViewById(R.id.fl_parent);
        // 让标题栏内容区域的高度包含状态栏
        ViewGroup.LayoutParams linearParams = fl_parent.getLayoutParams(); //取fl_parent当前的布局参数
        // Example: a title dimension of 144px plus a 72px status bar gives 216px, so the content
        // area sits below the status bar within the same view.
        linearParams.height = (int) getResources().getDimension(R.dimen.news_title_height) + StatusBarUtils.getStatusBarHeight(context);
        fl_parent.setLayoutParams(linearParams); //使设置好的布局参数应用到fl_parent

        statusBarView = findViewById(R.id.view_status_bar);
        // Sizes the status bar spacer; when the context is an Activity, the system status bar
        // itself is also configured.
        StatusBarUtils.setStatusBarHeight(statusBarView);
        if (context instanceof Activity) {
            StatusBarUtils.setStatusBar((Activity) context, statusBarView);
        }


        civ_titleLeft = findViewById(R.id.civ_titleLeft);
        civ_titleRight = findViewById(R.id.civ_titleRight);
        civ_news_titleLogo = findViewById(R.id.civ_news_titleLogo);
        vs_weatherLeft = findViewById(R.id.vs_weatherLeft);
        vs_weatherRight = findViewById(R.id.vs_weatherRight);
        rtv_search_circle = findViewById(R.id.rtv_search_circle);
        xShadow = findViewById(R.id.xShadow);
        civ_titleBg = findViewById(R.id.civ_titleBg);
        ViewGroup.LayoutParams layoutParams = civ_titleBg.getLayoutParams();
        // The background gets the same height as fl_parent, so it also lies behind the status bar.
        layoutParams.height = linearParams.height;
        imgBgHeight = layoutParams.height;
        imgBgWidth = DisplayUtils.getScreenWidth(context);
        civ_titleBg.setLayoutParams(layoutParams);
        rtv_news_titleLogo = findViewById(R.id.rtv_news_titleLogo);
        ll_titleLogo = findViewById(R.id.ll_titleLogo);
        ll_right = findViewById(R.id.ll_right);
        rtv_rightText = findViewById(R.id.rtv_rightText);
    }

    /**
     * 获取MainTabBean 并显示logo标签的提示
     *
     * @param bean
     */
    public void inflateView(MainTabBean bean) {
        // A null bean is ignored and the previous bean stays in place.
        if (bean == null) return;
        mainTabBean = bean;
        // parseColor throws on text such as "#12"; that failure, or an empty value, falls back to
        // the news_title_textColor resource.
        if (!TextUtils.isEmpty(bean.textColor)) {
            try {
                textColor = Color.parseColor(bean.textColor);
            } catch (Exception e) {
                textColor = getResources().getColor(R.color.news_title_textColor);
            }
        } else {
            textColor = getResources().getColor(R.color.news_title_textColor);
        }
        // Runs after textColor is set, because getVs_weather reads that field for the temperature
        // text.
        getVs_weather(bean);
        // 背景图片
        setImage(civ_titleBg, bean.title_bg, R.drawable.news_title_bg_default);
        // Parts are only switched on here, apart from the search views; a later bean with an empty
        // field does not hide what an earlier bean showed.
        if (!TextUtils.isEmpty(bean.title_name)) {
            setTitleText(bean.title_name, textColor);
            showWitch(SHOW_TITLE);
        }
        if (!TextUtils.isEmpty(bean.title_ImgUrl)) {
            setImage(civ_news_titleLogo, bean.title_ImgUrl, R.mipmap.app_navigation_title_logo);
            showWitch(SHOW_TITLE);
        }
        if (!TextUtils.isEmpty(bean.title_leftImgUrl)) {
            setImage(civ_titleLeft, bean.title_leftImgUrl, R.mipmap.app_navigation_title_left);
            showWitch(SHOW_LEFT);
        }
        if (!TextUtils.isEmpty(bean.title_rightImgUrl)) {
            setImage(civ_titleRight, bean.title_rightImgUrl, R.mipmap.app_navigation_title_right);
            showWitch(SHOW_RIGHT);
        }
        if (!TextUtils.isEmpty(bean.title_rightText)) {
            setRightLayoutText(bean.title_rightText, textColor);
            showWitch(SHOW_RIGHT);
        }
        // Example: searchType 0 shows the round button, 1 the open search box, and the default -1
        // hides both.
        if (bean.searchType == 0) {
            showWitch(SHOW_CIRCLE_SEARCH);
        } else if (bean.searchType == 1) {
            showWitch(SHOW_SHADOW_SEARCH);
        } else {
            ClickTracker.setVisibility(rtv_search_circle, View.GONE);
            ClickTracker.setVisibility(xShadow, View.GONE);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking runs before the visibility check, so clicks on hidden views are still reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        //不可见时不响应点击
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int id = v.getId();
        if (mainTabBean == null) return;
        if (id == R.id.civ_titleLeft) {
            // Each request code tags the clicked button so onActivityResult can repeat the same
            // jump after login: 102030 for left, 102031 for the logo, 102032 for right.
            jump(mainTabBean.title_leftUrl, 102030);

        } else if (id == R.id.rtv_search_circle) {
            // Both search styles open the same search path string resource.
            JumpUtils.activityJump(getContext(), R.string.xsb_mvp_SearchJumpPath);
        } else if (id == R.id.xShadow) {
            JumpUtils.activityJump(getContext(), R.string.xsb_mvp_SearchJumpPath);
        } else if (id == R.id.ll_titleLogo) {
            jump(mainTabBean.title_url, 102031);

        } else if (id == R.id.ll_right) {
            jump(mainTabBean.title_rightUrl, 102032);
        } else if (id == R.id.ll_weatherView) {
            if (mainTabBean.weatherDataBean == null) return;
            // Weather taps bypass jump, so no login check applies and the host references are not
            // used.
            JumpUtils.activityJump(getContext(), mainTabBean.weatherDataBean.h5_share_url);
        }
    }

    /**
     * Must be called by the host from its own onActivityResult. It acts only when the login screen
     * returned RESULT_OK and the user is now logged in; it then opens the stored URL for the
     * matching request code, fragment first, activity second. Any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录跳转
        if (resultCode == Activity.RESULT_OK) {
            if (XSBCoreApplication.getInstance().isLogin()) {
                switch (requestCode) {
                    // 左侧按钮跳转
                    case 102030:
                        if (baseFragment != null) {
                            JumpUtils.activityJump(baseFragment, mainTabBean.title_leftUrl);
                            return;
                        }
                        if (baseActivity != null) {
                            JumpUtils.activityJump(baseActivity, mainTabBean.title_leftUrl);
                            return;
                        }
                        break;
                    case 102031:
                        // logo按钮跳转
                        if (baseFragment != null) {
                            JumpUtils.activityJump(baseFragment, mainTabBean.title_url);
                            return;
                        }
                        if (baseActivity != null) {
                            JumpUtils.activityJump(baseActivity, mainTabBean.title_url);
                            return;
                        }
                        break;
                    case 102032:
                        // 右侧按钮跳转
                        if (baseFragment != null) {
                            JumpUtils.activityJump(baseFragment, mainTabBean.title_rightUrl);
                            return;
                        }
                        if (baseActivity != null) {
                            JumpUtils.activityJump(baseActivity, mainTabBean.title_rightUrl);
                            return;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * 跳转处理
     * @param url
     * @param requestCode
     */
    public void jump(String url,int requestCode) {
        // A null or empty URL does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isNeedLogin")) &&
                !XSBCoreApplication.getInstance().isLogin()) {
            if (baseFragment != null) {
                JumpUtils.activityJump(baseFragment, getResources().getString(R.string.loginregister_login_path),requestCode);
            } else if(baseActivity != null){
                JumpUtils.activityJump(baseActivity, getResources().getString(R.string.loginregister_login_path),requestCode);
            }
            return;
        }
        // When neither host reference is set, the click has no effect.
        if (baseFragment != null) {
            JumpUtils.activityJump(baseFragment, url);
        } else if (baseActivity != null) {
            JumpUtils.activityJump(baseActivity, url);
        }
    }


    /**
     * 显示title和右侧视图
     */
    public void showOnlyTitleAndRight() {

        /** 隐藏左侧视图 **/
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);

        /** logo + title **/
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        // Only the title text is shown and the logo image is hidden. Unlike showWitch, this method
        // attaches no click listeners.
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);

        /** 搜索相关的隐藏 **/
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);

        /** 右侧视图 **/
        ClickTracker.setVisibility(ll_right, View.VISIBLE);
        ClickTracker.setVisibility(civ_titleRight, View.VISIBLE);
        ClickTracker.setVisibility(rtv_rightText, View.VISIBLE);
    }


    /**
     * 只显示title
     */
    public void showOnlyTitle() {

        /** 隐藏左侧视图 **/
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);

        /** logo + title **/
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        // Same title setup as showOnlyTitleAndRight, again without attaching click listeners.
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);

        /** 搜索相关的隐藏 **/
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);

        /** 右侧视图 **/
        ClickTracker.setVisibility(ll_right, View.GONE);
        ClickTracker.setVisibility(civ_titleRight, View.GONE);
        ClickTracker.setVisibility(rtv_rightText, View.GONE);
    }

    /**
     * 设置标题文字
     *
     * @param text
     * @param textColor 文字颜色
     */
    public void setTitleText(String text, @ColorInt int textColor) {
        if (!TextUtils.isEmpty(text)) {
            rtv_news_titleLogo.setText(text);
        }
        // Pure white is never applied, so the text keeps the color from the layout.
        if (textColor != Color.WHITE) {
            rtv_news_titleLogo.setTextColor(textColor);
        }
        // The title is made visible even when text is empty, keeping whatever text it had before.
        ClickTracker.setVisibility(rtv_news_titleLogo, VISIBLE);
        ClickTracker.setVisibility(ll_titleLogo, VISIBLE);
    }


    /**
     * 获取 天气视图 并显示相关天气信息
     *
     * @param bean
     */
    public void getVs_weather(MainTabBean bean) {
        if (bean == null) return;
        // 1 places the weather at the left and 2 at the right; either one also needs
        // weatherDataBean, otherwise nothing is inflated.
        if (bean.weatherLocation == 1) {
            // 左侧显示
            if (bean.weatherDataBean != null) {
                // A ViewStub can be inflated only once and then leaves the hierarchy, so the
                // inflated view is cached and reused on later calls.
                if (view_weatherLeft == null) {
                    view_weatherLeft = vs_weatherLeft.inflate();
                }
                view_weatherLeft.setOnClickListener(this);
                // rtv_tem, civ_weatherLogo and ll_weatherView point at the side inflated most
                // recently; for any other location value they keep their earlier references and
                // are still updated below.
                rtv_tem = view_weatherLeft.findViewById(R.id.rtv_tem);
                if (textColor != Color.WHITE) {
                    rtv_tem.setTextColor(textColor);
                }
                civ_weatherLogo = view_weatherLeft.findViewById(R.id.civ_weatherLogo);
                ll_weatherView = view_weatherLeft.findViewById(R.id.ll_weatherView);
            }
        } else if (bean.weatherLocation == 2) {
            // 右侧显示
            if (bean.weatherDataBean != null) {
                if (view_weatherRight == null) {
                    view_weatherRight = vs_weatherRight.inflate();
                }
                view_weatherRight.setOnClickListener(this);
                rtv_tem = view_weatherRight.findViewById(R.id.rtv_tem);
                if (textColor != Color.WHITE) {
                    rtv_tem.setTextColor(textColor);
                }
                civ_weatherLogo = view_weatherRight.findViewById(R.id.civ_weatherLogo);
                ll_weatherView = view_weatherRight.findViewById(R.id.ll_weatherView);
            }
        }
        if (bean.weatherDataBean != null && rtv_tem != null) {
            // Fills the format resource with the low temperature first and the high second; a
            // missing value becomes an empty string rather than "null".
            rtv_tem.setText(String.format(Locale.getDefault(),
                    getResources().getString(R.string.news_homeWeatherStringFormat),
                    bean.weatherDataBean.lowTmp == null ? "" : bean.weatherDataBean.lowTmp,
                    bean.weatherDataBean.highTmp == null ? "" : bean.weatherDataBean.highTmp
            ));
        }
        if (bean.weatherDataBean != null && civ_weatherLogo != null) {
            // A colour resource serves as both the placeholder and the error image for the weather
            // icon.
            setImage(civ_weatherLogo, bean.weatherDataBean.weather_logo_url, R.color.color_img_bg_line);
        }
        if (bean.weatherDataBean != null && ll_weatherView != null) {
            // The inner container gets this listener as well; onClick acts only on the
            // ll_weatherView id.
            ll_weatherView.setOnClickListener(this);
        }
    }


    public View getFl_parent() {
        return fl_parent;
    }


    /**
     * 设置右侧按钮文字
     *
     * @param text
     * @param textColor 文字颜色
     */
    public void setRightLayoutText(String text, @ColorInt int textColor) {
        if (!TextUtils.isEmpty(text)) {
            // setVisibility returns the view, so setText can be chained. Empty text leaves
            // visibility unchanged, yet the colour is still applied.
            ClickTracker.setVisibility(rtv_rightText, VISIBLE).setText(text);
        }
        if (textColor != Color.WHITE) {
            rtv_rightText.setTextColor(textColor);
        }
    }

    /**
     * 设置右侧按钮文字和图片
     *
     * @param text
     * @param textColor 文字颜色
     * @param res
     */
    public void setRightLayoutTextAndImg(String text, @ColorInt int textColor, int res) {
        setRightLayoutText(text, textColor);
        setRightLayoutImg(res);
    }

    /**
     * 设置右侧按钮图片
     *
     * @param res
     */
    public void setRightLayoutImg(int res) {
        setImage(civ_titleRight, res, R.mipmap.app_navigation_title_right);
    }

    /**
     * 加载背景图片
     */
    public void setBackgroundImageDrawable(int res) {
        setImage(civ_titleBg, res, R.drawable.news_title_bg_default);
    }


    /**
     * @param imageView     目标图片
     * @param objUrl        String 网络连接 或者 资源
     * @param defaultResUrl 默认图标
     */
    public void setImage(final ImageView imageView, final Object objUrl, final int defaultResUrl) {
        // A null source leaves the current image untouched.
        if (objUrl == null) return;
        // Glide requests and view updates must run on the main thread, so calls from any other
        // thread are posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setImg(imageView, objUrl, defaultResUrl);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImg(imageView, objUrl, defaultResUrl);
                }
            });
        }
    }

    /**
     * 设置图片
     *
     * @param imageView
     * @param objUrl        String 网络连接 或者 资源
     * @param defaultResUrl 默认图标
     */
    private void setImg(final ImageView imageView, final Object objUrl, final int defaultResUrl) {
        // objUrl may be a URL string or a resource id. The same default resource serves as
        // placeholder and error image, and the image view is updated only through onResourceReady.
        Glide.with(getContext())
                .asDrawable().load(objUrl)
                .placeholder(defaultResUrl).error(defaultResUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }


    /**
     * // 显示左侧按钮  图片
     * // 显示title
     * // 显示右按钮   可输出文字 和 图片
     * // 显示右侧开放样式搜索框
     * // 显示右侧圆形搜索按钮
     *
     * @param SHOW_WITCH
     */
    public void showWitch(int SHOW_WITCH) {
        // Values outside SHOW_LEFT to SHOW_CIRCLE_SEARCH (0 to 4) are ignored.
        if (SHOW_WITCH < SHOW_LEFT || SHOW_WITCH > SHOW_CIRCLE_SEARCH) {
            return;
        }
        switch (SHOW_WITCH) {
            case SHOW_LEFT:
                ClickTracker.setVisibility(civ_titleLeft, VISIBLE);
                civ_titleLeft.setOnClickListener(this);
                break;
            case SHOW_TITLE:
                ClickTracker.setVisibility(ll_titleLogo, VISIBLE);
                ll_titleLogo.setOnClickListener(this);
                break;
            case SHOW_RIGHT:
                ClickTracker.setVisibility(ll_right, VISIBLE);
                // If the fragment intercepts right clicks for this bean, the container is shown
                // but gets no listener from this view.
                if (baseFragment != null && baseFragment.isInterceptRightClick(mainTabBean)) {
                    return;
                }
                ll_right.setOnClickListener(this);
                break;
            case SHOW_SHADOW_SEARCH:
                ClickTracker.setVisibility(xShadow, VISIBLE);
                xShadow.setOnClickListener(this);
                break;
            case SHOW_CIRCLE_SEARCH:
                ClickTracker.setVisibility(rtv_search_circle, VISIBLE);
                rtv_search_circle.setOnClickListener(this);
                break;
        }

    }

}
