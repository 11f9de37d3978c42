/*
 * View-type codes that card items return from getViewType so the list adapter can tell their
 * layouts apart; each value is distinct and at least ten from the next.
 */
package com.qualerix.mobile.home.adapter;

public interface HomeQualerixAdapterConstants {

    int TYPE_LOADING_ITEM = 110;
    int TYPE_SUMMARY_LIST = 120;
    int TYPE_SUMMARY_GRID = 130;
    int TYPE_TIMESTAMP_ITEM = 150;
    int TYPE_ASR_ITEM = 160;
    int TYPE_TTS_ITEM = 170;
    int TYPE_CONTENT_ITEM = 180;
    int TYPE_MEDIA_ITEM = 190;
    int TYPE_REMINDER_ITEM = 200;
    int TYPE_GRID_ITEM = 210;
    int TYPE_GUIDE_ITEM = 220;
    int TYPE_IMAGE = 230;
    int TYPE_ASR_ERROR = 240;
}
