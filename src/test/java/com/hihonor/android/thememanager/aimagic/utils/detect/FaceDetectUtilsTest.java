package com.hihonor.android.thememanager.aimagic.utils.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI creation's face check opens the vision kit's face detector, which binds the device's vision
 * service: without it the open answers -1 and the detector stays unusable; with a service the kit
 * opens its engine session there.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectUtilsTest {
    private static <T> T await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call)
        throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @Test
    public void detectorOpensOnlyWhereTheVisionServiceAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // This host has no vision service: the kit's own no-service path.
        await(cont -> FaceDetectUtils.INSTANCE.init(app, cont));
        assertFalse(FaceDetectUtils.INSTANCE.isSdkInit());
        VisionDetectResult noService = await(cont -> FaceDetectUtils.INSTANCE.faceDetect(
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), cont));
        assertFalse(noService.isSuccess());
        assertEquals(-1, noService.getVisionInitStatus().getCode());

        // A vision service that opens every engine session and records what it was sent.
        List<String> received = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.hihonor.mcs.intelligence.visionkit.IVisionService");
                Bundle request = data.readBundle(ResourceInfo.class.getClassLoader());
                ArrayList<ResourceInfo> resources = request.getParcelableArrayList("resource_info_list");
                received.add((code - FIRST_CALL_TRANSACTION) + " " + request.getString("engineName") + " "
                    + request.getString("businessName") + " " + resources.size());
                Bundle answer = new Bundle();
                answer.putInt("resultCode", 0);
                reply.writeNoException();
                reply.writeBundle(answer);
                return true;
            }
        };
        Intent intent = new Intent("com.hihonor.visionengine.action.VISION_SERVICE").setPackage("com.hihonor.visionengine");
        ComponentName component = new ComponentName("com.hihonor.visionengine", "com.hihonor.visionengine.VisionService");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = component.getPackageName();
        resolveInfo.serviceInfo.name = component.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);

        // The app opens again on every init: now the kit binds the service and opens its session.
        await(cont -> FaceDetectUtils.INSTANCE.init(app, cont));
        assertTrue(FaceDetectUtils.INSTANCE.isSdkInit());
        // open (transaction 0) of the face engine, with the app's business name and its five features
        assertEquals(List.of("0 face_detect_engine theme-magic-faceDetect 5"), received);

        // A harmless mistake: no bitmap. The app's check stops it before the engine is asked.
        VisionDetectResult noBitmap = await(cont -> FaceDetectUtils.INSTANCE.faceDetect(null, cont));
        assertFalse(noBitmap.isSuccess());
        assertEquals(0, noBitmap.getVisionInitStatus().getCode());
        assertEquals(1, received.size());
    }
}
