/*
 * Routes AppListActivity's four runtime permission requests (SMS, call log, contacts and phone
 * state, one permission each) through the same three-way check. Each ...WithCheck method does one
 * of three things. If the permission is already granted, it runs the activity's apply method at
 * once. If the system says a rationale should be shown, it hands the activity a PermissionRequest
 * for its dialog. Otherwise it asks the system directly. Every request carries its own code, 0 to
 * 3, and onRequestPermissionsResult uses that code to send the user's answer back to the matching
 * apply or denial callback, so the activity has to forward its permission results here.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AppListActivityPermissionsDispatcher {
  /**
   * Only the static methods are used; no instance is ever created.
   */
  private AppListActivityPermissionsDispatcher() {
  }

  /**
   * Request codes 0, 1, 2 and 3 must stay distinct, because onRequestPermissionsResult picks its
   * case by the code alone.
   */
  private static final int REQUEST_APPLYSMSPERMISSION = 0;

  /**
   * The same array is used by the first request, by the rationale's proceed path and by the result
   * check, so all three ask about the same permission.
   */
  private static final String[] PERMISSION_APPLYSMSPERMISSION = new String[] {"android.permission.READ_SMS"};

  /**
   * Example: with READ_SMS already granted, applySMSPermission runs synchronously and no dialog
   * appears; in the other two branches the answer arrives later through onRequestPermissionsResult
   * with code 0.
   */
  static void applySMSPermissionWithCheck(AppListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYSMSPERMISSION)) {
      target.applySMSPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYSMSPERMISSION)) {
        target.showDialogForSMSPermission(new ApplySMSPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_APPLYSMSPERMISSION, REQUEST_APPLYSMSPERMISSION);
      }
    }
  }

  /**
   * Passed to the activity's rationale dialog: proceed re-issues the system request and cancel
   * reports a denial. The activity is held through a WeakReference so a pending dialog does not
   * keep it reachable, and both methods return without doing anything once it has been collected.
   */
  private static final class ApplySMSPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<AppListActivity> weakTarget;

    private ApplySMSPermissionPermissionRequest(AppListActivity target) {
      this.weakTarget = new WeakReference<AppListActivity>(target);
    }

    @Override
    public void proceed() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYSMSPERMISSION, REQUEST_APPLYSMSPERMISSION);
    }

    @Override
    public void cancel() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedSMSPermission();
    }
  }

  private static final int REQUEST_APPLYCALLLOGPERMISSION = 1;

  private static final String[] PERMISSION_APPLYCALLLOGPERMISSION = new String[] {"android.permission.READ_CALL_LOG"};

  /**
   * Same flow as the SMS check, with READ_CALL_LOG and request code 1.
   */
  static void applyCallLogPermissionWithCheck(AppListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYCALLLOGPERMISSION)) {
      target.applyCallLogPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYCALLLOGPERMISSION)) {
        target.showDialogForCallLogPermission(new ApplyCallLogPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_APPLYCALLLOGPERMISSION, REQUEST_APPLYCALLLOGPERMISSION);
      }
    }
  }

  private static final class ApplyCallLogPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<AppListActivity> weakTarget;

    private ApplyCallLogPermissionPermissionRequest(AppListActivity target) {
      this.weakTarget = new WeakReference<AppListActivity>(target);
    }

    @Override
    public void proceed() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYCALLLOGPERMISSION, REQUEST_APPLYCALLLOGPERMISSION);
    }

    @Override
    public void cancel() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedCallLogPermission();
    }
  }

  private static final int REQUEST_APPLYCONTACTPERMISSION = 2;

  private static final String[] PERMISSION_APPLYCONTACTPERMISSION = new String[] {"android.permission.READ_CONTACTS"};

  /**
   * Same flow, with READ_CONTACTS and request code 2.
   */
  static void applyContactPermissionWithCheck(AppListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYCONTACTPERMISSION)) {
      target.applyContactPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYCONTACTPERMISSION)) {
        target.showDialogForContactsPermission(new ApplyContactPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_APPLYCONTACTPERMISSION, REQUEST_APPLYCONTACTPERMISSION);
      }
    }
  }

  private static final class ApplyContactPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<AppListActivity> weakTarget;

    private ApplyContactPermissionPermissionRequest(AppListActivity target) {
      this.weakTarget = new WeakReference<AppListActivity>(target);
    }

    @Override
    public void proceed() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYCONTACTPERMISSION, REQUEST_APPLYCONTACTPERMISSION);
    }

    @Override
    public void cancel() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedContactsPermission();
    }
  }

  private static final int REQUEST_APPLYPHONESTATE = 3;

  private static final String[] PERMISSION_APPLYPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * Same flow, with READ_PHONE_STATE and request code 3.
   */
  static void applyPhoneStateWithCheck(AppListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHONESTATE)) {
      target.applyPhoneState();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHONESTATE)) {
        target.showDialogForPhoneState(new ApplyPhoneStatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHONESTATE, REQUEST_APPLYPHONESTATE);
      }
    }
  }

  private static final class ApplyPhoneStatePermissionRequest implements PermissionRequest {
    private final WeakReference<AppListActivity> weakTarget;

    private ApplyPhoneStatePermissionRequest(AppListActivity target) {
      this.weakTarget = new WeakReference<AppListActivity>(target);
    }

    @Override
    public void proceed() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHONESTATE, REQUEST_APPLYPHONESTATE);
    }

    @Override
    public void cancel() {
      AppListActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedPhoneStatePermission();
    }
  }

  /**
   * The activity must pass its results here; codes outside 0 to 3 fall to default and are ignored.
   * A grant runs the apply method. On a denial, if the system no longer asks for a rationale, the
   * ask-again callback runs; otherwise the plain denial callback runs.
   */
  static void onRequestPermissionsResult(AppListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYSMSPERMISSION:
      // verifyPermissions is true only when every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applySMSPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYSMSPERMISSION)) {
          target.newAskAgainForSMSPermission();
        } else  {
          target.deniedSMSPermission();
        }
      }
      break;
      case REQUEST_APPLYCALLLOGPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyCallLogPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYCALLLOGPERMISSION)) {
          target.newAskAgainForCallLogPermission();
        } else  {
          target.deniedCallLogPermission();
        }
      }
      break;
      case REQUEST_APPLYCONTACTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyContactPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYCONTACTPERMISSION)) {
          // Contacts and phone state report this case through neverAskAgain... callbacks, where
          // SMS and call log use newAskAgain... ones.
          target.neverAskAgainForContactsPermission();
        } else  {
          target.deniedContactsPermission();
        }
      }
      break;
      case REQUEST_APPLYPHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyPhoneState();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHONESTATE)) {
          target.neverAskAgainForPhoneState();
        } else  {
          target.deniedPhoneStatePermission();
        }
      }
      break;
      default:
      break;
    }
  }
}
