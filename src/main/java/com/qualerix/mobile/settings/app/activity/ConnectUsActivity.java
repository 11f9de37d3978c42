/*
 * Shows a fixed list of contact rows in a RecyclerView and acts on taps and long presses according
 * to the third value of each row's Triple. initVariables sets the title, attaches the adapter and
 * fills it through genSourceData. initListeners then installs the click handlers, so
 * connectAdapter must already exist when it runs. A tap tagged CALL_TEL goes through callService,
 * which hands a closure and the method's @NeedPermission annotation to PermissionAspect. That
 * aspect decides whether the closure reaches _callService. Taps on rows with any other non-empty
 * tag, except WECHAT_NUM, go to Router as URIs.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.base.util.CopyUtils;
import com.qualerix.mobile.lib.xbase.permission.PermissionAspect;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsConnectItem;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConnectUsActivity extends QualerixActivity {

    /**
     * Set by ConnectUsActivity_ViewBinding, which throws if the layout has no RecyclerView with
     * this id.
     */
    @BindView(R2.id.settings_connect_rv)
    RecyclerView connectRv;

    private BaseRVAdapter<SettingsConnectItem> connectAdapter;
    /**
     * Both listeners compare the row tag against these constants. genSourceData writes the same
     * strings as literals, so renaming a constant without those literals breaks the match.
     */
    public static final String WECHAT_NUM = "wechat_num";
    public static final String CALL_TEL = "call_tel";

    // Cached @NeedPermission annotation of callService, read lazily by reflection
    private static Annotation callServiceAnnotation;
    // Static join point describing the execution of callService for the permission aspect
    private static JoinPoint.StaticPart callServiceStaticPart;

    static {
        // Runs once at class load, so callServiceStaticPart exists before any callService call
        // builds a join point from it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ConnectUsActivity.java", ConnectUsActivity.class);
        // The signature describes callService as taking no parameters, declaring no exceptions and
        // returning void.
        callServiceStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callService", "com.qualerix.mobile.settings.app.activity.ConnectUsActivity",
                        "", "", "", "void"), 151);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_connect_us;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is created; this screen keeps all of its logic in the activity.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The title bar is looked up by id here instead of being bound with BindView.
        TitleBar titleBar = findViewById(R.id.settings_connect_titleBar);
        titleBar.setTitle(getString(R.string.settings_connect_us_title));

        connectAdapter = new BaseRVAdapter<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        connectRv.setLayoutManager(layoutManager);
        connectRv.setAdapter(connectAdapter);

        // Needs connectAdapter to have been assigned above, because genSourceData hands its rows
        // straight to that adapter.
        genSourceData();

    }

    @Override
    protected void initListeners() {
        connectAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SettingsConnectItem>() {

            @Override
            public void onItemViewClick(SettingsConnectItem item, int position, int subPosition) {

                // TextUtils.isEmpty rejects both null and empty tags, which matters because a
                // switch on a null String throws NullPointerException.
                if (!TextUtils.isEmpty(item.getData().getThird())) {
                    switch (item.getData().getThird()) {

                        // A plain tap on a WECHAT_NUM row does nothing; copying happens in the
                        // long-press listener below.
                        case WECHAT_NUM:

                            break;

                        case CALL_TEL:
                            callService();
                            break;

                        default:
                            // Any remaining tag is used as a router URI, for example the feedback
                            // row's settings URI.
                            Router(item.getData().getThird()).start();
                            break;
                    }
                }
            }
        });

        connectAdapter.setOnItemViewLongClickListener(new BaseRVAdapter.onItemViewLongClickListener<SettingsConnectItem>() {

            @Override
            public boolean onItemViewLongClick(SettingsConnectItem item, int position, int subPosition) {
                if (!TextUtils.isEmpty(item.getData().getThird())) {
                    switch (item.getData().getThird()) {

                        case WECHAT_NUM:
                            // Copies the Triple's second value, the row's detail text, not the
                            // tag. Two rows carry the WECHAT_NUM tag, so a long press copies on
                            // both of them.
                            CopyUtils.copyInfo(item.getData().getSecond());
                            showToastLong(R.string.common_txt_copy);
                            break;

                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The annotation carries the CALL_PHONE permission and request code 1. callService reads it
     * back by reflection and passes it to PermissionAspect.aroundMethod.
     */
    @NeedPermission(value = "android.permission.CALL_PHONE", requestCode = 1)
    private void callService() {
        try {
            // Uses this activity as both the "this" and the target of the join point, built from
            // the static part prepared in preClinit.
            JoinPoint joinPoint = Factory.makeJP(callServiceStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure's state order is fixed: index 0 is the activity and index 1 is the join
            // point, and ConnectUsActivityCallServiceClosure.run reads them in that order.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new ConnectUsActivityCallServiceClosure(state).linkClosureAndJoinPoint(69648);
            // Reflection runs only while the cached field is null. Later calls reuse the stored
            // annotation.
            Annotation annotation = callServiceAnnotation;
            if (annotation == null) {
                annotation = ConnectUsActivity.class.getDeclaredMethod("callService")
                        .getAnnotation(NeedPermission.class);
                callServiceAnnotation = annotation;
            }
            // The call is dialled only if the aspect proceeds with the join point, which runs the
            // closure and so _callService.
            aspect.aroundMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, including checked ones such as
            // NoSuchMethodException from getDeclaredMethod, instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    // Body of callService, run by the permission aspect once the check has passed
    static final void _callService(ConnectUsActivity activity, JoinPoint joinPoint) {
        // ACTION_CALL places the call directly without a dialler confirmation, which is why
        // CALL_PHONE is required.
        Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        // Checks the permission again, so startActivity runs only when it is granted. Launching
        // ACTION_CALL without the permission would raise a SecurityException.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(telIntent);
        }
    }

    private void genSourceData() {
        // Each Triple holds a title string, a detail string and a tag. The tag drives the
        // listeners, and a long press copies the detail string.
        List<SettingsConnectItem> items = new ArrayList<>();
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_web_site),
                getString(R.string.settings_connect_us_web_site_data), "qualerix://webview/index?url=http://www.vendor.example")));
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_developer),
                getString(R.string.settings_connect_us_developer_data), "qualerix://webview/index?url=http://developer.vendor.example")));
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_weixin),
                getString(R.string.settings_connect_us_weixin_data), "wechat_num")));
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_qq_group),
                getString(R.string.settings_connect_us_qq_group_data), "wechat_num")));
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_hotline),
                getString(R.string.settings_connect_us_hotline_data), "call_tel")));
        // The feedback and statement rows have an empty detail string and act only through their
        // router tag.
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_feedback),
                "", "qualerix://settings/feedback")));
        items.add(new SettingsConnectItem(new Triple<>(getString(R.string.settings_connect_us_statement),
                "", "qualerix://webview/index?url=http://www.vendor.example/legal.html&title=" + getString(R.string.settings_connect_us_statement))));
        connectAdapter.setItemViewList(items);

    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type exists only so callers can write "throw rethrow(...)"; no
        // value is ever returned.
        throw (T) thrown;
    }
}
