/*
 * Hands out guide cards one at a time from a list parsed lazily from the bundled noviceGuide.json
 * asset, through one lazily created instance per process. A caller marks the user as a newcomer
 * with setNoivce, reports each tapped card with setCurrentClickBean, and asks getNoviceGuideCard
 * for the next card. After the first card, a new one is returned only when the tapped card is the
 * very object last shown. release clears the flag, the cursor and both card references but keeps
 * the parsed list, so a later run starts from the first card without rereading the asset.
 */
package com.qualerix.mobile;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.home.bean.card.CardImageBean;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class NoviceGuideHelper {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile NoviceGuideHelper instance;

    private boolean isNovice;

    private CardImageBean currentClickBean;
    private CardImageBean currentShowCardBean;

    /**
     * Position of the next card to hand out; a nonzero value also means the first card has already
     * been served.
     */
    private int noviceGuideIndex = 0;
    private List<CardImageBean> cardBeanList;

    private NoviceGuideHelper() {
    }

    public static NoviceGuideHelper getInstance() {
        if (instance == null) {
            synchronized (NoviceGuideHelper.class) {
                if (instance == null) {
                    instance = new NoviceGuideHelper();
                }
            }
        }
        return instance;
    }

    public void setNoivce(boolean novice) {
        isNovice = novice;
    }

    public void setCurrentClickBean(CardImageBean currentClickBean) {
        Logger.d("NoviceGuideHelper setCurrentClickBean =" + currentClickBean);
        this.currentClickBean = currentClickBean;
    }

    public CardImageBean getNoviceGuideCard() {
        if (!isNovice) {
            Logger.d("is not Noivce ignore....");
            return null;
        }
        Logger.d("NoviceGuideHelper current noviceGuideIndex  =" + noviceGuideIndex + " currentIndex=" + currentClickBean);
        // The check is by reference, not equals: with noviceGuideIndex at 1, a tapped bean that is
        // an equal but different object from currentShowCardBean still gets null.
        if (noviceGuideIndex != 0 && currentClickBean != currentShowCardBean) {
            Logger.w("not first or not click");
            return null;
        }
        if (CollectionUtils.isEmpty(cardBeanList)) {
            getNoviceGuideCardList();
        }
        // Checked again because loading can fail or parse to nothing, leaving the list null or
        // empty.
        if (CollectionUtils.isEmpty(cardBeanList)) {
            Logger.w("cardBeanList is empty");
            return null;
        }
        if (noviceGuideIndex >= cardBeanList.size()) {
            Logger.w("NoviceGuideHelper cardBeanList finish 。。。。");
            return null;
        }
        // Post-increment returns the card at the current index and moves on, so a list of 3 yields
        // cards 0, 1 and 2, then null.
        currentShowCardBean = cardBeanList.get(noviceGuideIndex++);
        return currentShowCardBean;
    }


    /**
     * If the asset cannot be opened or reads as empty, cardBeanList keeps its previous value.
     */
    private void getNoviceGuideCardList() {
        InputStream is = null;
        try {
            is = BaseLibrary.getInstance().getContext().getResources().getAssets().open("noviceGuide.json");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        String jsonStr = FileUtils.readInputStream(is);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        Type dataType = new TypeToken<List<CardImageBean>>() {
        }.getType();
        cardBeanList = JSONHelper.fromJson(jsonStr, dataType);
    }


    public void release() {
        isNovice = false;
        currentClickBean = null;
        currentShowCardBean = null;
        noviceGuideIndex = 0;
    }


    /**
     * Returns -1 for a null card or a list that was never loaded; otherwise List.indexOf matches
     * by equals.
     */
    public int indexOf(CardImageBean currentClickBean) {
        if (currentClickBean == null) {
            return -1;
        }
        if (CollectionUtils.isEmpty(cardBeanList)) {
            return -1;
        }
        return cardBeanList.indexOf(currentClickBean);
    }


}
