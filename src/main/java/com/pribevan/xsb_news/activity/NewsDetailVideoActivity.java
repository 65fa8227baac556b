package com.pribevan.xsb_news.activity;

import android.app.Activity;

/**
 * Video article page (list_type 108). A registered placeholder until the article pages are built.
 */
public class NewsDetailVideoActivity extends Activity {
}
