/*
 * Base screen for the app. onCreate colors the window and system bars, installs the subclass's
 * content root and registers the activity with ActivityStack. onDestroy unregisters it and
 * disposes every Rx subscription collected through addDisposable. The navigation bar setup runs
 * again on each resume. Only one progress dialog fragment is tracked at a time, and showing a new
 * one dismisses the previous one. Each launch helper pairs a start call with a fixed enter and
 * exit animation.
 */
package com.obvifen.tuwin.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentTransaction;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.TuwinApplication;
import com.obvifen.tuwin.dialog.ProgressDialog;
import com.obvifen.tuwin.network.PreferenceHelper;
import com.obvifen.tuwin.network.ServerApi;
import com.obvifen.tuwin.utils.ActivityStack;
import com.obvifen.tuwin.utils.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private boolean finishAnim = true;

    public abstract View getContentRoot();

    public ServerApi getApi() {
        return TuwinApplication.getInstance().getServerApi();
    }

    public PreferenceHelper getPreferenceHelper() {
        return TuwinApplication.getInstance().getPreferenceHelper();
    }

    private CompositeDisposable disposable;

    /**
     * The container is created lazily, so an activity that never subscribes allocates nothing.
     * After onDestroy disposes it, RxJava disposes anything added to it right away.
     */
    public CompositeDisposable getDisposable() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

    /**
     * This activity owns the subscriptions added here and disposes them in onDestroy, which ties
     * their lifetime to the screen.
     */
    public void addDisposable(Disposable disposable) {
        getDisposable().add(disposable);
    }

    @Override
    public void onClick(View v) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.colorPrimary);
            WindowCompat.setDecorFitsSystemWindows(window, true);
        }
        // getContentRoot runs inside super.onCreate, so a subclass must be able to build its view
        // before any code that follows its own call to super.onCreate.
        setContentView(getContentRoot());
        
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.colorPrimary));
        
        setupNavigationBar();
        
        ActivityStack.pushActivity(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same flags and colors every time the activity returns to the foreground, not
        // only when it is created.
        setupNavigationBar();
    }
    
    private void setupNavigationBar() {
        Window window = getWindow();
        if (window != null) {
            // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
            // the bar colors set below have no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            
            // This replaces the whole system UI flag set with only the light navigation bar flag,
            // which gives dark navigation icons. Any other visibility flags are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.popActivity(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void showProgressDialog(String detail, boolean cancelable) {
        // Skips adding a fragment to an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // Dismisses any earlier dialog first, because the field can reference only one.
        hideProgressDialog();
        progressDialog = new ProgressDialog();
        // A null or empty detail leaves the dialog's own default text.
        if (!TextUtils.isEmpty(detail)) {
            progressDialog.setDetail(detail);
        }
        progressDialog.setCancelable(cancelable);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(progressDialog, null);
        // Committing with state loss stops the call from throwing after onSaveInstanceState, but
        // the dialog may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    public void showProgressDialog(String detail) {
        showProgressDialog(detail, false);
    }

    /**
     * Call this only between showProgressDialog and hideProgressDialog. Otherwise the field is
     * null and this throws NullPointerException.
     */
    public void resetProgressText(String detail) {
        progressDialog.setDetail(detail);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            // Clearing the field makes repeated hide calls no-ops.
            progressDialog = null;
        }
    }

    public void launchByHideToShowAnim(Class activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByHideToShowAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByHideToShowAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByRightToLeftAnim(Class activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Defaults isLocalMode to false.
     */
    public void launchDetailPage(Class activity,String postID){
        launchDetailPage(activity,postID,false);
    }

    public void launchDetailPage(Class activity,String postID,int auditType){
        // Both detail overloads pass the post under the extra "id" and add either "auditType" or
        // "isLocalMode" next to it.
        startActivity(new Intent(this,activity).putExtra("auditType",auditType).putExtra("id",postID));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchDetailPage(Class activity,String postID,boolean isLocalMode){
        startActivity(new Intent(this,activity).putExtra("isLocalMode",isLocalMode).putExtra("id",postID));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByBottomToTopAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    public void launchByRightToLeftAnimByResult(Class activity, int requestCode) {
        startActivityForResult(new Intent(this, activity), requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public boolean isFinishAnim() {
        return finishAnim;
    }

    public void setFinishAnim(boolean finishAnim) {
        this.finishAnim = finishAnim;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back finishes the activity directly and does not first pop any
        // fragment back stack entry.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
