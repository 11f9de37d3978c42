/*
 * Turns a word's per-character pinyin into selectable list items and keeps the current choice in
 * two parallel lists, one of display spellings and one of storage spellings.
 * createSpellItemViewList seeds both lists with each character's first spelling and attaches a
 * click listener to every item. On a click, the listener replaces that character's entries, then
 * pushes the joined strings into the dialog and refreshes the builder's text view.
 */
package com.qualerix.mobile.settings.app.dialog;

import android.text.TextUtils;

import com.qualerix.mobile.core.device.model.ActiveWordBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.settings.app.adatper.item.WordSpellItem;
import com.qualerix.mobile.settings.app.bean.WordSelectBean;
import com.qualerix.mobile.settings.app.bean.WordSpellBean;

import java.util.ArrayList;
import java.util.List;

public class MultiSpellPresenter {
    ActiveWordBean wordBean;
    MultiSpellDialog mDialog;
    MultiSpellDialog.Builder builder;
    /**
     * Display spellings, one per character in word order, joined with spaces by the dialog;
     * mSpellingList below holds the matching storage spellings.
     */
    List<String> mDisplaySpellingList = new ArrayList<>();
    ArrayList<String> mSpellingList = new ArrayList<>();


    public MultiSpellPresenter(MultiSpellDialog dialog, MultiSpellDialog.Builder builder, ActiveWordBean activeWordBean) {
        mDialog = dialog;
        this.builder = builder;
        wordBean = activeWordBean;
    }


    public List<String> getmDisplaySpellingList() {
        return mDisplaySpellingList;
    }

    public void setmDisplaySpellingList(List<String> mDisplaySpellingList) {
        this.mDisplaySpellingList = mDisplaySpellingList;
    }

    public ArrayList<String> getmSpellingList() {
        return mSpellingList;
    }

    public void setmSpellingList(ArrayList<String> mSpellingList) {
        this.mSpellingList = mSpellingList;
    }

    // 形成baseRVAdapter需要的LIst
    public List<WordSpellItem> createSpellItemViewList() {

        List<WordSpellBean> list = new ArrayList<>();
        // Returns null when getPy() is empty; otherwise the pinyin and display lists are read by
        // character index.
        if (CollectionUtils.isNotEmpty(wordBean.getPy())) {
            String[] characters = wordBean.getTxt().split("");
            // characters[i] is the i-th character and pairs with index i of both pinyin lists.
            for (int i = 0; i < characters.length; i++) {
                WordSpellBean wordSpellBean = new WordSpellBean();
                wordSpellBean.setKey(characters[i]);

                List<List<String>> displayLists = wordBean.getPinyin_display();
                // Both lists at index i must have the same size, since pinyinList.get(j) is read
                // for each j of displayList.
                List<String> displayList = displayLists.get(i);
                List<String> pinyinList = wordBean.getPinyin().get(i);
                List<WordSelectBean> wordSelectBeans = new ArrayList<>();

                // the first spelling of each character is selected by default
                for (int j = 0; j < displayList.size(); j++) {
                    // Adds exactly one entry per character that has at least one spelling, which
                    // keeps list positions aligned with character order.
                    if (j == 0) {
                        mDisplaySpellingList.add(displayList.get(j));
                        mSpellingList.add(pinyinList.get(j));

                        wordSelectBeans.add(new WordSelectBean(displayList.get(j), pinyinList.get(j), true));
                    } else {
                        wordSelectBeans.add(new WordSelectBean(displayList.get(j), pinyinList.get(j), false));
                    }
                }

                wordSpellBean.setValue(wordSelectBeans);
                list.add(wordSpellBean);
            }

            List<WordSpellItem> itemList = new ArrayList<>();
            for (WordSpellBean bean : list) {
                // Only characters with two or more spellings get a row; all characters still keep
                // their default entries in the two lists.
                if (bean.getValue().size() > 1) {
                    WordSpellItem item = new WordSpellItem(bean);
                    itemList.add(item);
                    setWordSpellItemClickListener(mDialog, list, item);
                }
            }
            return itemList;
        }
        return null;
    }

    void setWordSpellItemClickListener(MultiSpellDialog dialog, List<WordSpellBean> dataList, WordSpellItem item) {
        item.setmListener(new WordSpellItem.SpellItemClickListener() {
            @Override
            public void onItemClick(int position, WordSpellBean wordSpellBean, WordSelectBean wordSelectBean) {
                // Position comes from the full bean list, not the item's row position, so it
                // matches the parallel lists; for spellings [a1,a2] and [b1], picking a2 sets
                // index 0 and the display becomes "a2 b1".
                int index = dataList.indexOf(wordSpellBean);
                mDisplaySpellingList.set(index, wordSelectBean.getDisplaySpelling());
                mSpellingList.set(index, wordSelectBean.getStoreSpelling());
                // Both dialog strings are rebuilt from the whole lists on each click, so they
                // always reflect the latest choice for every character.
                dialog.setSpellingStr(TextUtils.join("", mSpellingList));
                dialog.setDisplaySpellingStr(TextUtils.join(" ", mDisplaySpellingList));

                builder.updateSpellView(mDisplaySpellingList);
            }
        });
    }
}
