/*
 * Turns scene time-trigger data into display text and checks a trigger against cached timed scenes
 * for clashes. At class load the static block splits SceneRepeatEnum into general options and D1
 * to D7 weekday options. getRepeatContent builds a label from a trigger's repeat types.
 * isTimeSceneConflict expands every repeat type, for the new trigger and each cached trigger, into
 * weekday numbers "1" to "7" through changeRepeatTypeToWeek and dayOfWeek. It then reports the
 * first cached scene that shares a weekday and has the same HH:mm time.
 */
package com.qualerix.mobile.scene.app.util;

import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description 时间条件触发枚举工具

 */

public final class SceneTimeTriggerUtil {

    // 每周x前缀
    private static final String CUSTOM_REPEAT_PREFIX = "每周";

    /**
     * Holds ONCE, DAY, WEEKEND and CUSTOM in declaration order, filled once by the static block.
     */
    public static final List<SceneRepeatEnum> sceneRepeatList = new ArrayList<>();

    /**
     * Holds D1 to D7 in declaration order, filled once by the static block.
     */
    public static final List<SceneRepeatEnum> sceneCustomRepeatList = new ArrayList<>();

    static {
        // 初始化非自定义重复列表（用于展示）
        getRepeatList();

        // 初始化自定义重复列表
        getCustomRepeatList();
    }

    /**
     * 展示情景重复列表
     */
    private static void getRepeatList() {
        // 展示情景重复列表
        for (SceneRepeatEnum scenRepeatEnum : SceneRepeatEnum.values()) {
            if (TextUtils.isEmpty(scenRepeatEnum.getShorthand())) {
                sceneRepeatList.add(scenRepeatEnum);
            }
        }
    }

    /**
     * 自定义情景重复列表
     */
    private static void getCustomRepeatList() {
        // 自定义情景重复列表
        for (SceneRepeatEnum scenRepeatEnum : SceneRepeatEnum.values()) {
            if (!TextUtils.isEmpty(scenRepeatEnum.getShorthand())) {
                sceneCustomRepeatList.add(scenRepeatEnum);
            }
        }
    }

    /**
     * 创建情景重复内容（请注意顺序）
     *
     * @param sceneTimeTriggerBean 时间触发器
     * @return 重复类型
     */
    public static String getRepeatContent(SceneTimeTriggerBean sceneTimeTriggerBean) {
        // A null bean or an empty repeat list gives "".
        if (sceneTimeTriggerBean == null || CollectionUtils.isEmpty(sceneTimeTriggerBean.getRepeatTypes())) {
            return "";
        }

        String firstRepeatType = sceneTimeTriggerBean.getRepeatTypes().get(0);

        // Only the first entry picks the format. A weekday type such as "D1" gives the "每周…" list;
        // any other type gives a date or a plain name.
        if (isCustomRepeat(firstRepeatType)) {
            StringBuilder repeatBuilder = new StringBuilder(CUSTOM_REPEAT_PREFIX);
            for (int i = 0; i < sceneTimeTriggerBean.getRepeatTypes().size(); i++) {
                String sceneRepeatType = sceneTimeTriggerBean.getRepeatTypes().get(i);
                // Goes from type to name and then from name to shorthand, e.g. "D3" to "每周三" to
                // "三". Unrecognised types give "" and are skipped.
                String sceneRepeatName = SceneRepeatEnum.getName(sceneRepeatType);
                if (TextUtils.isEmpty(sceneRepeatName)) {
                    continue;
                }
                repeatBuilder.append(SceneRepeatEnum.getShorthand(sceneRepeatName));
                // With ["D1","D3"] the result is "每周一、三".
                if (i < sceneTimeTriggerBean.getRepeatTypes().size() - 1) {
                    repeatBuilder.append("、");
                }
            }
            // Returns null, not "", when no entry resolved to a weekday.
            if (repeatBuilder.toString().equals(CUSTOM_REPEAT_PREFIX)) {
                return null;
            }
            return repeatBuilder.toString();
        } else {
            // The year, month and day are joined unpadded, each followed by 年, 月 or 日.
            if (firstRepeatType.equals(SceneRepeatEnum.ONCE.getType())) {
                return sceneTimeTriggerBean.getYear() + "年" + sceneTimeTriggerBean.getMonth() + "月" + sceneTimeTriggerBean.getDay() + "日";
            } else {
                // For example, "EVERYDAY" gives "每天".
                return SceneRepeatEnum.getName(firstRepeatType);
            }
        }

    }


    /**
     * 获取时、分
     *
     * @param hour
     * @param minutes
     * @return 格式为 HH:mm 的时间，解析失败时为空字符串
     */
    public static String getRepeatTime(int hour, int minutes) {
        // A new formatter per call keeps SimpleDateFormat instances unshared between threads.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date date;
        try {
            // Parsing then formatting pads both fields, so (9, 5) becomes "9:5" and then "09:05".
            date = timeFormat.parse(hour + ":" + minutes);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return timeFormat.format(date);
    }

    /**
     * 获取年、月、日
     *
     * @param year
     * @param month
     * @param day
     * @return date
     */
    public static Date getRepeatDate(int year, int month, int day) {
        // If any field is 0, today's date from the default Calendar is used instead of the given
        // values.
        if (year == 0 || month == 0 || day == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month that is
            // parsed.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date;
        try {
            // The result is midnight of that day in the default time zone; on a parse failure null
            // is returned.
            date = dateFormat.parse(year + "/" + month + "/" + day);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    /**
     * 分割时间
     */
    public static Pair<Integer, Integer> splitTime(String time) {
        // "08:30" gives (8, 30). Input without a colon or with non-numeric parts throws instead of
        // returning.
        return new Pair<>(Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]));
    }

    /**
     * 判断是否是自定义重复
     */
    public static boolean isCustomRepeat(String nameOrTypeOrShorthand) {
        // True only for D1 to D7. Unknown values and null give false, and "" resolves to ONCE and
        // so also gives false.
        SceneRepeatEnum scenRepeatEnum = SceneRepeatEnum.getScenRepeatEnum(nameOrTypeOrShorthand);
        if (scenRepeatEnum == null) {
            return false;
        }
        return !TextUtils.isEmpty(scenRepeatEnum.getShorthand());
    }

    /**
     * 判断是否跟其他情景冲突，先判断重复的天数是否有交集-再判断触发时间是否一致
     *
     * @param currentTimeScene 当前时间条件
     * @param sceneRid         时间情景的rid-用于编辑时间情景的冲突验证
     * @return Pair<是否有冲突,冲突的情景名称>
     */
    public static Pair<Boolean, String> isTimeSceneConflict(SceneTimeTriggerBean currentTimeScene, String sceneRid) {
        // Only scenes already cached by SceneManager are compared.
        List<ScenePersonalBean> timeSceneList = SceneManager.Companion.getInstance().getCachedTimeSceneList();

        // 无可比较的存在时间情景
        if (CollectionUtils.isEmpty(timeSceneList)) {
            return new Pair<>(false, "");
        }

        // 将当前的时间情景重复-解析为一周内的天数
        List<String> currentWeekList = new ArrayList<>();
        for (String repeatType : currentTimeScene.getRepeatTypes()) {
            if (!TextUtils.isEmpty(repeatType)) {
                changeRepeatTypeToWeek(repeatType, currentTimeScene, currentWeekList);
            }
        }

        List<Triple<SceneTimeTriggerBean, List<String>, String>> existingSceneWeekList = new ArrayList<>();
        for (ScenePersonalBean timeScene : timeSceneList) {

            // 排除自身的情景
            if (!TextUtils.isEmpty(sceneRid) && timeScene.getRid().equals(sceneRid)) {
                continue;
            }

            // 遍历存在的时间情景-获取比较需要的参数
            for (SceneTimeTriggerBean sceneTimeTriggerBean : timeScene.getTimeTriggers()) {
                List<String> weekList = new ArrayList<>();
                for (String repeatType : sceneTimeTriggerBean.getRepeatTypes()) {
                    if (!TextUtils.isEmpty(repeatType)) {
                        changeRepeatTypeToWeek(repeatType, sceneTimeTriggerBean, weekList);
                    }
                }
                // Each cached trigger keeps its expanded weekdays and the owning scene's name for
                // the report.
                existingSceneWeekList.add(new Triple<>(sceneTimeTriggerBean, weekList, timeScene.getExt().getName()));
            }
        }

        for (Triple<SceneTimeTriggerBean, List<String>, String> next : existingSceneWeekList) {
            // 先比较重复的天数是否有交集-再根据重复的天数内，触发时间是否一致
            List<String> retainList = (List<String>) CollectionUtils.retainAll(currentWeekList, next.getSecond());
            if (CollectionUtils.isNotEmpty(retainList)) {
                Logger.d("currentWeekList is conflict with existingSceneWeekList");
                String presentTriggerTime = getRepeatTime(next.getFirst().getHour(), next.getFirst().getMinute());
                String currentTriggerTime = getRepeatTime(currentTimeScene.getHour(), currentTimeScene.getMinute());
                // Both times go through getRepeatTime, so equal hour and minute always produce
                // equal strings.
                if (presentTriggerTime.equals(currentTriggerTime)) {
                    return new Pair<>(true, next.getThird());
                }

            }
        }

        return new Pair<>(false, "");
    }

    /**
     * 将重复时间转换为周
     */
    private static void changeRepeatTypeToWeek(String repeatType, SceneTimeTriggerBean sceneTimeTriggerBean, List<String> weekList) {
        // Unknown types add nothing; CUSTOM has no case in the switch and also adds nothing.
        // Overlapping types such as EVERYDAY plus D1 add "1" twice.
        SceneRepeatEnum scenRepeatEnum = SceneRepeatEnum.getScenRepeatEnum(repeatType);
        if (scenRepeatEnum == null) {
            return;
        }
        switch (scenRepeatEnum) {
            case D1:
                weekList.add("1");
                break;
            case D2:
                weekList.add("2");
                break;
            case D3:
                weekList.add("3");
                break;
            case D4:
                weekList.add("4");
                break;
            case D5:
                weekList.add("5");
                break;
            case D6:
                weekList.add("6");
                break;
            case D7:
                weekList.add("7");
                break;
            case DAY:
                // 每天-即周1-周7的重复
                for (int i = 1; i < 8; i++) {
                    weekList.add(String.valueOf(i));
                }
                break;
            case WEEKEND:
                // 每周末-即周6、周7的重复
                for (int i = 6; i < 8; i++) {
                    weekList.add(String.valueOf(i));
                }
                break;
            case ONCE:
                // A one-off trigger counts as its weekday. Zero date fields fall back to today
                // through getRepeatDate.
                Date repeatDate = getRepeatDate(sceneTimeTriggerBean.getYear(), sceneTimeTriggerBean.getMonth(), sceneTimeTriggerBean.getDay());
                weekList.add(dayOfWeek(repeatDate));
                break;
        }
    }

    /**
     * 传入时间返回其为星期几
     * 转换为周1~周7（周一为1，周日为7）
     *
     * @param theDate
     */
    private static String dayOfWeek(Date theDate) {
        // Uses the default time zone, the same one getRepeatDate parsed in, so the weekday matches
        // the entered date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDate);

        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, whatever the locale's first day of
        // the week. Sunday (1) becomes 7 and Monday (2) becomes 1, matching D1 to D7.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        weekDay = weekDay - 1;
        if (weekDay == 0) {
            weekDay = 7;
        }
        return String.valueOf(weekDay);
    }
}
