/*
 * Builds the root view for NewsLocalNumberListFragment from news_fragment_localnumber_pager,
 * wrapping it in the fragment's swipe-back view when one is returned. The first two constructors
 * set the result as the fragment's content view; the third keeps it in view for getView. Each then
 * looks up a title view by id, where 0 means none, and configures it by reflection. Every
 * constructor passes a null title and no icons or texts. So the only setter that can run is
 * setTitle(String) with null, and only for a view whose class name ends in "TitleView".
 */
package com.pribevan.xsb_news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberListFragment_LayoutAnn {
    /**
     * Filled only by the container constructor; it stays null for the other two.
     */
    public View view;

    public  NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment){
        // Delegates with 0, meaning no title view lookup.
        this(fragment,0);
    }

    public  NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment,int titleViewId){
        int layoutId =  R.layout.news_fragment_localnumber_pager;
        // Falls back to the fragment's own layoutId() when the constant is 0.
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        // createSwipeBackView may return null, in which case the plain layout id is set instead.
        View rootView = fragment.createSwipeBackView(layoutId);
        if(rootView != null){
            fragment.setContentView(rootView);
        }else{
          fragment.setContentView(layoutId);
        }
        // A 0 id yields null, and initTitleView then returns at once.
        initTitleView(fragment,titleViewId == 0 ? null: fragment.findViewById(titleViewId),null,0,0,null,null);
    }

    public  NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment,int titleViewId,ViewGroup container) {
        // This variant keeps the root in view, to be returned by getView(), instead of setting the
        // content view. Without the swipe-back wrapper the layout is inflated for the container, not attached to it.
        view = fragment.createSwipeBackView(R.layout.news_fragment_localnumber_pager);
        if (view == null) {
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.news_fragment_localnumber_pager, container, false);
        }
        // Looks the title up inside the new root, because nothing has been set as the fragment's
        // content view.
        initTitleView(fragment,titleViewId == 0 ? null: view.findViewById(titleViewId),null,0,0,null,null);
    }

    /**
     * 初始化titleview
     */
    private void initTitleView(NewsLocalNumberListFragment fragment, View titleView, String title, int mid_TitleTxtRes, int left_OneImgRes, int[] rightImageRes, int[] rightTxtRes){
        // Matches on the class name suffix instead of a type check, so any other view is skipped
        // without touching the fragment.
        if(titleView == null || !titleView.getClass().getName().endsWith("TitleView")){
            return;
        }
        // Registered before the reflective calls, so the fragment keeps the title view even if a
        // setter fails.
        fragment.setTitleView(titleView);
        try{
            // A non-zero string resource wins over the text. With the arguments every constructor
            // passes, setTitle(String) runs with null.
            if(mid_TitleTxtRes != 0){
                // getDeclaredMethod sees only methods declared on the exact runtime class, not
                // inherited ones. A missing setter throws and lands in the catch below.
                titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,mid_TitleTxtRes);
            }else{
                titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,title);
            }

            if(left_OneImgRes != 0){
                // A positive resource sets the left image, a negative one clears it by passing 0,
                // and 0 leaves it untouched.
                if(left_OneImgRes > 0){
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,left_OneImgRes);
                }else if(left_OneImgRes < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
            }

            if(rightImageRes != null){
                // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                if(rightImageRes.length == 1){
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImageRes[0]);
                }else if(rightImageRes.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImageRes[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightImageRes[1]);
                }
            }

            if(rightTxtRes != null){
                if(rightTxtRes.length == 1){

                    // A 0 entry becomes null text instead of a string lookup.
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class)
                            .invoke(titleView,rightTxtRes[0] != 0 ? fragment.getString(rightTxtRes[0]) : null);
                }else if(rightTxtRes.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class)
                            .invoke(titleView,rightTxtRes[0] != 0 ? fragment.getString(rightTxtRes[0]) : null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText",String.class)
                            .invoke(titleView,rightTxtRes[1] != 0 ? fragment.getString(rightTxtRes[1]) : null);
                }
            }
        }catch (Exception e){
            // Any reflection failure is only logged. The setters after the failing one are
            // skipped, but the earlier ones stay applied.
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the container constructor built the view.
     */
    public View getView(){
       return this.view;
    }
}
