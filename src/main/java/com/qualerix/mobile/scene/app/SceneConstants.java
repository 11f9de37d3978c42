/*
 * Holds the scene module's shared constants: numeric list item view types, the Intent extra keys
 * used to pass scene data between screens, the activity request and result codes, and the trigger
 * type strings. Related values are derived from a base number with fixed offsets, so a group keeps
 * its spacing if its base changes.
 */
package com.qualerix.mobile.scene.app;

public interface SceneConstants {

    /**
     * Default time, held as hours:minutes text.
     */
    String DEFAULT_TIME = "22:00";

    interface Item {
        // 全屋智聊
        int TYPE_SCENE_IOT_DEVICE_FILTER = 300;
        /**
         * Offsets from 300 give device 301, switch 302, selection 303, color picker 305 and slider
         * 306.
         */
        int TYPE_SCENE_IOT_DEVICE = TYPE_SCENE_IOT_DEVICE_FILTER + 1;
        int TYPE_SCENE_IOT_SWITCH = TYPE_SCENE_IOT_DEVICE + 1;
        int TYPE_SCENE_IOT_SELECTION = TYPE_SCENE_IOT_DEVICE + 2;
        int TYPE_SCENE_IOT_COLOR_PICKER = TYPE_SCENE_IOT_DEVICE + 4;
        int TYPE_SCENE_IOT_SLIDER = TYPE_SCENE_IOT_DEVICE + 5;

        // 场景中心
        int TYPE_SCENE_CENTER_CARDS = 160;
        /**
         * Card is 170 and personal is 180, both counted from the 160 base.
         */
        int TYPE_SCENE_CENTER_CARD = TYPE_SCENE_CENTER_CARDS + 10;
        int TYPE_SCENE_PERSONAL = TYPE_SCENE_CENTER_CARDS + 20;

        // 场景详情
        int TYPE_SCENE_PRESET_IMAGE = 190;
        /**
         * From the 190 base: desc 200, section 210, trigger 220, action 230.
         */
        int TYPE_SCENE_PRESET_DESC = TYPE_SCENE_PRESET_IMAGE + 10;
        int TYPE_SCENE_PRESET_TRIGGER = TYPE_SCENE_PRESET_IMAGE + 30;
        int TYPE_SCENE_PRESET_ACTION = TYPE_SCENE_PRESET_IMAGE + 40;
        int TYPE_SCENE_PRESET_SECTION = TYPE_SCENE_PRESET_IMAGE + 20;

        // 编辑页
        int TYPE_SCENE_EDIT_INFO = 200;
        /**
         * Binary offsets from 200 give trigger voice 201, execution 202, color 203 and repeat 204.
         */
        int TYPE_SCENE_EDIT_TRIGGER_VOICE = TYPE_SCENE_EDIT_INFO + 0b0001;
        int TYPE_SCENE_EDIT_EXECUTION = TYPE_SCENE_EDIT_INFO + 0b0010;
        int TYPE_SCENE_EDIT_COLOR = TYPE_SCENE_EDIT_INFO + 0b0011;
        int TYPE_SCENE_EDIT_REPEAT = TYPE_SCENE_EDIT_INFO + 0b0100;
    }

    interface Extra {
        /**
         * The edit info screen reads its SceneExtBean from this key and writes the edited bean
         * back under the same key.
         */
        String DATA = "data";
        String SCENE_RID = "sceneRid";
        String EXECUTION = "execution";
        String NEW = "new";
        String SCENE = "scene";

        String ASR = "asrStr";
        String TIME_TRIGGER = "timeTrigger";
        String VOICE = "voice";
        String INDEX = "index";

        // 冲突处理
        String TYPE = "type";
        String CONFLICT_INDEX = "conflict_index";
        String CONFLICT = "conflict";
        String RID = "rid";
    }

    interface Code {
        int ACTIVITY_SCENE_UPDATE_OR_ADD = 33;
        /**
         * Derived from 33, so edit info is 37, trigger voice 38, edit execution 39 and trigger
         * time 40.
         */
        int ACTIVITY_EDIT_INFO = ACTIVITY_SCENE_UPDATE_OR_ADD + 4;
        int ACTIVITY_TRIGGER_VOICE = ACTIVITY_SCENE_UPDATE_OR_ADD + 5;
        int ACTIVITY_EDIT_EXECUTION = ACTIVITY_SCENE_UPDATE_OR_ADD + 6;
        int ACTIVITY_TRIGGER_TIME = ACTIVITY_SCENE_UPDATE_OR_ADD + 7;

        /**
         * Data change kinds, add as 10 and modify as 11.
         */
        int DATA_ADD = 10;
        int DATA_MODIFY = 11;
    }

    interface TriggerType {
        /**
         * Same text as Extra.VOICE.
         */
        String VOICE_TYPE = "voice";
        String TIME_TYPE = "timing";
    }
}
