/*
 * Builds a bar of three tabs (home, room, device type) that share one dropdown popup. Tapping a
 * tab loads that tab's list into the popup and shows it; tapping the same tab again or dismissing
 * the popup closes it. The type field records which list is open, and the popup's pick callback
 * uses it to decide which selection to update before redrawing the tabs and reporting the three
 * selected ids. setData must run before any tab is tapped, because typeChange and the pick
 * callback read the lists and current selections. Rooms come from the current home, so picking a
 * home resets the room to that home's first room.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.iot.DataProvider;
import com.qualerix.mobile.scene.app.widget.SceneIoTDeviceFilterPopup;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceHomeBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceRoomBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceTypeBean;

import java.util.List;

/**
 * <p>Iot device filter</p>
 * <p>Include:</p>
 * <p>1. a layout contains three filter tab</p>
 * <p>2. three different filter popup</p>
 */

public class SceneIoTDeviceFilter extends LinearLayout {

    private SceneIoTDeviceFilterTab homeTab;
    private SceneIoTDeviceFilterTab roomTab;
    private SceneIoTDeviceFilterTab deviceTab;
    private SceneIoTDeviceFilterPopup filterPopup;
    /**
     * NONE means no list is open; any other value names the list the popup is showing.
     */
    private Type type = Type.NONE;

    private SceneIoTDeviceHomeBean curHome;
    private SceneIoTDeviceRoomBean curRoom;
    private SceneIoTDeviceTypeBean curDeviceType;

    /**
     * Indices mirror the cur* beans and are passed to the popup so it can mark the selected row.
     */
    private int curHomeIndex = 0;
    private int curRoomIndex = 0;
    private int curDeviceTypeIndex = 0;

    private List<SceneIoTDeviceHomeBean> homeBeanList;
    private List<SceneIoTDeviceTypeBean> typeBeanList;

    private String defaultHomeTitle;
    private String defaultRoomTitle;
    private String defaultDeviceTitle;

    private ISceneIoTDeviceFilter callback;

    /**
     * Converters give the popup the display text for each row of the matching list.
     */
    private final DataProvider.IDataConverter<SceneIoTDeviceHomeBean> homeConverter = new DataProvider.IDataConverter<SceneIoTDeviceHomeBean>() {
        @Override
        public String convert(@NonNull SceneIoTDeviceHomeBean home) {
            return home.getName();
        }
    };

    private final DataProvider.IDataConverter<SceneIoTDeviceRoomBean> roomConverter = new DataProvider.IDataConverter<SceneIoTDeviceRoomBean>() {
        @Override
        public String convert(@NonNull SceneIoTDeviceRoomBean room) {
            return room.getName();
        }
    };

    private final DataProvider.IDataConverter<SceneIoTDeviceTypeBean> deviceTypeConverter = new DataProvider.IDataConverter<SceneIoTDeviceTypeBean>() {
        @Override
        public String convert(@NonNull SceneIoTDeviceTypeBean type) {
            return type.getName();
        }
    };

    public enum Type {
        NONE, HOME, ROOM, DEVICE
    }

    public interface ISceneIoTDeviceFilter {
        /**
         * Called after every pick the popup reports, even one whose index was out of range and
         * left the selection unchanged.
         */
        void onFilterChange(@NonNull String homeId, @NonNull String roomId, @NonNull String typeId);
    }

    public SceneIoTDeviceFilter(Context context) {
        this(context, null);
    }

    public SceneIoTDeviceFilter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneIoTDeviceFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initListeners();
    }

    public void setCallback(ISceneIoTDeviceFilter callback) {
        this.callback = callback;
    }

    /**
     * Each list, and the first home's room list, must be non-empty, or get(0) throws. Selections
     * reset to the first entries, and type is set to NONE before the tabs are redrawn.
     */
    public void setData(@NonNull List<SceneIoTDeviceHomeBean> homeBeans, @NonNull List<SceneIoTDeviceTypeBean> types) {
        this.homeBeanList = homeBeans;
        this.typeBeanList = types;
        curHome = homeBeans.get(0);
        curRoom = curHome.getRooms().get(0);
        curDeviceType = types.get(0);
        curHomeIndex = 0;
        curRoomIndex = 0;
        curDeviceTypeIndex = 0;
        type = Type.NONE;
        updateView();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        View root = inflate(getContext(), R.layout.scene_layout_iot_device_filter, this);
        homeTab = root.findViewById(R.id.scene_filter_home);
        roomTab = root.findViewById(R.id.scene_filter_room);
        deviceTab = root.findViewById(R.id.scene_filter_device);
        filterPopup = new SceneIoTDeviceFilterPopup(getContext());
        // Covers dismissals from outside, such as a tap outside the popup. When hidePopup causes
        // the dismissal, type is already NONE, so the re-entrant typeChange(NONE) only redraws,
        // and hidePopup does nothing because the popup is no longer showing.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeChange(Type.NONE);
            }
        });
        filterPopup.setCallback(new SceneIoTDeviceFilterPopup.ISceneIoTDeviceFilter() {
            @Override
            public <T> void callback(int index, T data) {
                // The branch is chosen by the list open when the pick arrives. An index outside
                // the list keeps the old selection but still falls through to the redraw and the
                // callback.
                switch (type) {
                    case HOME:
                        if (index >= 0 && index < homeBeanList.size()) {
                            curHomeIndex = index;
                            curHome = homeBeanList.get(index);
                            curRoomIndex = 0;
                            // Every home must have at least one room, because a new home always
                            // selects its room at index 0.
                            curRoom = curHome.getRooms().get(0);
                        }
                        break;

                    case ROOM:
                        if (index >= 0 && index < curHome.getRooms().size()) {
                            curRoomIndex = index;
                            curRoom = curHome.getRooms().get(index);
                        }
                        break;

                    case DEVICE:
                        if (index >= 0 && index < typeBeanList.size()) {
                            curDeviceTypeIndex = index;
                            curDeviceType = typeBeanList.get(index);
                        }
                        break;

                    default:
                        break;
                }
                updateView();
                if (callback != null) {
                    callback.onFilterChange(curHome.getId(), curRoom.getId(), curDeviceType.getId());
                }
            }
        });
        // Default titles stand in for any selection whose id is empty.
        defaultHomeTitle = getResources().getString(R.string.scene_iot_device_home);
        defaultRoomTitle = getResources().getString(R.string.scene_iot_device_room);
        defaultDeviceTitle = getResources().getString(R.string.scene_iot_device);
    }

    private void initListeners() {
        homeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChange(Type.HOME);
            }
        });
        roomTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChange(Type.ROOM);
            }
        });
        deviceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChange(Type.DEVICE);
            }
        });
    }

    private void typeChange(@NonNull Type newType) {
        // Tapping the open tab closes it, and tapping another tab switches lists. Example: with
        // HOME open, tapping the room tab sets ROOM; the popup is already showing, so it is not
        // shown again, only refilled.
        type = type == newType ? Type.NONE : newType;
        updateView();
        switch (type) {
            case HOME:
                // The room changes only when a home is picked (see the popup callback).
                filterPopup.setData(homeBeanList, homeConverter, curHomeIndex);
                showPopup();
                break;

            case ROOM:
                // The room list is always the current home's, so it follows the last home pick.
                filterPopup.setData(curHome.getRooms(), roomConverter, curRoomIndex);
                showPopup();
                break;

            case DEVICE:
                filterPopup.setData(typeBeanList, deviceTypeConverter, curDeviceTypeIndex);
                showPopup();
                break;

            case NONE:
                hidePopup();
                break;

            default:
                break;
        }
    }

    private void updateView() {
        SceneIoTDeviceHomeBean home = curHome;
        SceneIoTDeviceRoomBean room = curRoom;
        SceneIoTDeviceTypeBean type = curDeviceType;
        boolean homeSelected = Type.HOME == this.type;
        boolean roomSelected = Type.ROOM == this.type;
        boolean deviceTypeSelected = Type.DEVICE == this.type;
        // All three beans are null before setData, so every tab shows its default title and is
        // highlighted only while its list is open.
        if (home != null && room != null && type != null) {
            // An empty id shows the default title, and the tab is highlighted only while its list
            // is open. Example: room id "" with ROOM closed gives update(false, false,
            // defaultRoomTitle), which means normal color and a down arrow.
            boolean homeHasId = !home.getId().isEmpty();
            String homeTitle = homeHasId ? home.getName() : defaultHomeTitle;
            // The first flag sets highlight color and bold, and the second points the arrow up.
            homeTab.update(homeHasId || homeSelected, homeSelected, homeTitle);
            boolean roomHasId = !room.getId().isEmpty();
            String roomTitle = roomHasId ? room.getName() : defaultRoomTitle;
            roomTab.update(roomHasId || roomSelected, roomSelected, roomTitle);
            boolean typeHasId = !type.getId().isEmpty();
            String typeTitle = typeHasId ? type.getName() : defaultDeviceTitle;
            deviceTab.update(typeHasId || deviceTypeSelected, deviceTypeSelected, typeTitle);
        } else {
            homeTab.update(homeSelected, homeSelected, defaultHomeTitle);
            roomTab.update(roomSelected, roomSelected, defaultRoomTitle);
            deviceTab.update(deviceTypeSelected, deviceTypeSelected, defaultDeviceTitle);
        }
    }

    private void showPopup() {
        // The guard keeps a tab switch from re-showing a popup that is already open; the popup is
        // anchored to this view at its bottom coordinate.
        if (!filterPopup.isShowing())
            filterPopup.show(this, this.getBottom());
    }

    private void hidePopup() {
        // The guard makes closing idempotent, which the dismiss listener's re-entrant call relies
        // on.
        if (filterPopup.isShowing())
            filterPopup.dismiss();
    }
}
