/*
 * Defines the request messages a client sends to the awareness service and the factories that
 * build them. Each static factory in Builder picks a message-type string and puts the subject
 * object, listener binders, ids or broadcast settings into a Bundle. build(Context) adds the
 * caller's package name and turns the builder into an AwarenessRequest with a fresh random request
 * id. The request is Parcelable, so its type, argument Bundle and id can cross a Binder call and
 * be rebuilt on the other side in the same order.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils2;

public class AwarenessRequest implements Parcelable {
    /**
     * Rebuilds requests from a Parcel through the package-private constructor, which reads fields
     * in the order writeToParcel wrote them.
     */
    public static final Creator<AwarenessRequest> CREATOR = new Creator<AwarenessRequest>() {
        public AwarenessRequest createFromParcel(Parcel parcel) {
            return new AwarenessRequest(parcel, 0);
        }

        public AwarenessRequest[] newArray(int size) {
            return new AwarenessRequest[size];
        }
    };

    /**
     * Type string chosen by the Builder factory, such as "add_job" or
     * "register_fence_by_listener"; it tells the receiver how to read args.
     */
    private String messageType;

    /**
     * Random UUID set once per build; the copy constructor and parceling keep it, so it can match
     * a request with its replies.
     */
    private String requestId;

    /**
     * Holds every argument of the request under fixed string keys, including any listener binders.
     */
    private Bundle args;

    /**
     * The extra int parameter only tells this overload apart from the private constructor that
     * takes the same first argument.
     */
    AwarenessRequest(Parcel parcel, int unused) {
        this(parcel);
    }

    AwarenessRequest(Builder builder, int unused) {
        this(builder);
    }

    private AwarenessRequest() {
    }

    /**
     * Copies the Bundle but keeps the same requestId, so the copy still stands for the same
     * request.
     */
    public AwarenessRequest(AwarenessRequest other) {
        this.messageType = other.messageType;
        this.args = new Bundle(other.args);
        this.requestId = other.requestId;
    }

    /**
     * Copies the builder's params so later changes to the builder do not reach this request, and
     * draws a new UUID, so two build calls on one builder give two ids.
     */
    private AwarenessRequest(Builder builder) {
        this.messageType = builder.type;
        this.args = new Bundle(builder.params);
        this.requestId = UUID.randomUUID().toString();
    }

    /**
     * Read order must match writeToParcel: type, then args, then id; changing one side alone would
     * mix up the fields.
     */
    private AwarenessRequest(Parcel parcel) {
        this.messageType = parcel.readString();
        this.args = parcel.readBundle();
        this.requestId = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns a copy, so callers cannot change the stored arguments through the result.
     */
    public Bundle getArgs() {
        Bundle bundle = this.args;
        return bundle != null ? new Bundle(bundle) : null;
    }

    /**
     * Only fence-related factories, rmvFence and getSnapshot store "fence_id"; for other requests
     * this returns null.
     */
    public String getFenceId() {
        return this.args.getString("fence_id");
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getRequestId() {
        return this.requestId;
    }

    @Nullable
    public WorkingEventListener getWorkingEventListener() {
        return WorkingEventListener.Stub.asInterface(this.args.getBinder("working_event_listener"));
    }

    /**
     * Stores the listener as a raw binder in args so it travels with the parcel to the service.
     */
    public void setWorkingEventListener(WorkingEventListener workingEventListener) {
        this.args.putBinder("working_event_listener", workingEventListener.asBinder());
    }

    public String toString() {
        Locale locale = Locale.ENGLISH;
        return CommonUtils2.concatThree("AwarenessEnvelope(", this.messageType, ")");
    }

    /**
     * Field order here is the contract that the Parcel constructor relies on.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.messageType);
        parcel.writeBundle(this.args);
        parcel.writeString(this.requestId);
    }

    /**
     * Collects the type and arguments for one request; callers get an instance only from the
     * static factories and finish with build(Context).
     */
    public static class Builder {
        /**
         * Stays null until a factory sets it; the private constructor makes sure a factory always
         * sets it.
         */
        private String type = null;

        private Bundle params = new Bundle();

        private Builder() {
        }

        public static Builder addCollect(@NonNull AwarenessCollect awarenessCollect) {
            Builder builder = new Builder();
            builder.type = "register_collect";
            builder.params.putParcelable("context_awareness_collect", awarenessCollect);
            return builder;
        }

        public static Builder addJob(AwarenessJob awarenessJob) {
            Builder builder = new Builder();
            builder.type = "add_job";
            builder.params.putParcelable("context_awareness_job", awarenessJob);

            return builder;
        }

        /**
         * Besides the job, sends the listener binder under "on_envelope_receiver" so the service
         * can answer this caller directly.
         */
        public static Builder addJobByLietener(AwarenessJob awarenessJob, AwarenessJobRspListener awarenessJobRspListener) {
            Builder builder = new Builder();
            builder.type = "add_job_by_listener";
            builder.params.putParcelable("context_awareness_job", awarenessJob);
            builder.params.putBinder("on_envelope_receiver", awarenessJobRspListener.asBinder());
            return builder;
        }

        public static Builder addJobFeedback(AwarenessJob awarenessJob) {
            Builder builder = new Builder();
            builder.type = "feedback_job";
            builder.params.putParcelable("context_awareness_job", awarenessJob);
            return builder;
        }

        public static Builder checkCollect(@NonNull AwarenessCollect awarenessCollect) {
            Builder builder = new Builder();
            builder.type = "check_collect";
            builder.params.putParcelable("context_awareness_collect", awarenessCollect);
            return builder;
        }

        public static Builder checkFence(AwarenessFence awarenessFence) {
            Builder builder = new Builder();
            builder.type = "check_fence";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            return builder;
        }

        public static Builder checkJob(AwarenessJob awarenessJob) {
            Builder builder = new Builder();
            builder.type = "check_job";
            builder.params.putParcelable("context_awareness_job", awarenessJob);
            return builder;
        }

        public static Builder checkSnapshot(AwarenessSnapshot awarenessSnapshot) {
            Builder builder = new Builder();
            builder.type = "check_snapshot";
            builder.params.putParcelable("context_awareness_snapshot", awarenessSnapshot);
            return builder;
        }

        /**
         * Reuses the "get_snapshot" type of getSnapshot but keys the lookup by "job_id" taken from
         * the job instead of "fence_id".
         */
        public static Builder getJobSnapshot(@NonNull AwarenessJob awarenessJob, @NonNull SnapshotRspListener snapshotRspListener) {
            Builder builder = new Builder();
            builder.type = "get_snapshot";
            builder.params.putParcelable("context_awareness_snapshot", awarenessJob);
            builder.params.putBinder("on_envelope_receiver", snapshotRspListener.asBinder());
            builder.params.putString("job_id", awarenessJob.getKey());
            return builder;
        }

        /**
         * The snapshot's key is stored as "fence_id", so getFenceId on the built request returns
         * it.
         */
        public static Builder getSnapshot(@NonNull AwarenessSnapshot awarenessSnapshot, @NonNull SnapshotRspListener snapshotRspListener) {
            Builder builder = new Builder();
            builder.type = "get_snapshot";
            builder.params.putParcelable("context_awareness_snapshot", awarenessSnapshot);
            builder.params.putBinder("on_envelope_receiver", snapshotRspListener.asBinder());
            builder.params.putString("fence_id", awarenessSnapshot.getKey());
            return builder;
        }

        public static Builder removeCollect(@NonNull AwarenessCollect awarenessCollect) {
            Builder builder = new Builder();
            builder.type = "unregister_collect";
            builder.params.putParcelable("context_awareness_collect", awarenessCollect);
            return builder;
        }

        public static Builder removeJob(AwarenessJob awarenessJob) {
            Builder builder = new Builder();
            builder.type = "remove_job";
            builder.params.putParcelable("context_awareness_job", awarenessJob);
            return builder;
        }

        public static Builder report(AwarenessReport awarenessReport) {
            Builder builder = new Builder();
            builder.type = "ha_report";
            builder.params.putParcelable("context_awareness_report", awarenessReport);
            return builder;
        }

        /**
         * Accepts one of four subject types and files it under that type's key; any other object
         * leaves params empty while the type is still "request_permission".
         */
        public static Builder requestPermission(@NonNull Object o) {
            Builder builder = new Builder();
            builder.type = "request_permission";
            if (o instanceof AwarenessFence) {
                builder.params.putParcelable("context_awareness_fence", (AwarenessFence) o);
            } else if (o instanceof AwarenessSnapshot) {
                builder.params.putParcelable("context_awareness_snapshot", (AwarenessSnapshot) o);
            } else if (o instanceof AwarenessJob) {
                builder.params.putParcelable("context_awareness_job", (AwarenessJob) o);
            } else if (o instanceof AwarenessCollect) {
                builder.params.putParcelable("context_awareness_collect", (AwarenessCollect) o);
            }
            return builder;
        }

        /**
         * Only the fence id is sent, so removing a fence needs just the key it was registered
         * under.
         */
        public static Builder rmvFence(@NonNull String fenceId) {
            Builder builder = new Builder();
            builder.type = "unregister_fence";
            builder.params.putString("fence_id", fenceId);
            return builder;
        }

        /**
         * Stamps the calling app's package name into params before copying, so each request names
         * its sender; calling build again overwrites that entry and makes a new request with its
         * own id.
         */
        public AwarenessRequest build(Context context) {
            String packageName = context.getPackageName();
            this.params.putString("package_name", packageName);
            return new AwarenessRequest(this, 0);
        }

        /**
         * Uses the largest allowed survival time of 365 days.
         */
        public static Builder addSelfRestoreFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastAction) {
            return addSelfRestoreFence(awarenessFence, broadcastAction, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Sends the fence key, both as part of the fence and as "fence_id", plus the component
         * name that should receive the broadcast.
         */
        public static Builder addBroadcastCompFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastComponent) {
            Builder builder = new Builder();
            builder.type = "REGISTER_FENCE_BY_BROADCAST_COMP";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putString("fence_id", awarenessFence.getKey());
            builder.params.putString("broadcast_component", broadcastComponent);
            return builder;
        }

        /**
         * Same as the two-argument form but also fixes the broadcast action to send to that
         * component.
         */
        public static Builder addBroadcastCompFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastComponent, @NonNull String broadcastAction) {
            Builder builder = new Builder();
            builder.type = "REGISTER_FENCE_BY_BROADCAST_COMP";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putString("fence_id", awarenessFence.getKey());
            builder.params.putString("broadcast_component", broadcastComponent);
            builder.params.putString("broadcast_action", broadcastAction);
            return builder;
        }

        /**
         * Registers a fence whose events go to the listener binder; the listener is reached
         * through FenceEventListener.onEvent.
         */
        public static Builder addFence(@NonNull AwarenessFence awarenessFence, @NonNull FenceEventListener fenceEventListener) {
            Builder builder = new Builder();
            builder.type = "register_fence_by_listener";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putBinder("on_envelope_receiver", fenceEventListener.asBinder());
            builder.params.putString("fence_id", awarenessFence.getKey());
            return builder;
        }

        /**
         * Clamps the survival time to the range 1 ms to 365 days: 0 or -5 becomes 31,536,000,000
         * ms, and 400 days becomes 365 days, while 7 days passes unchanged.
         */
        public static Builder addSelfRestoreFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastAction, long millis) {
            Builder builder = new Builder();
            builder.type = "register_fence_by_broadcast_with_self_restore";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putString("fence_id", awarenessFence.getKey());
            builder.params.putString("broadcast_action", broadcastAction);
            if (millis <= 0 || millis > TimeUnit.DAYS.toMillis(365)) {
                millis = TimeUnit.DAYS.toMillis(365);
            }
            builder.params.putLong("max_survive_time_million", millis);
            return builder;
        }

        /**
         * The plain Intent is stored under "pending_operation", the same key the PendingIntent
         * overload uses; the type string tells the two apart.
         */
        public static Builder addFence(@NonNull AwarenessFence awarenessFence, @NonNull Intent intent) {
            Builder builder = new Builder();
            builder.type = "register_fence_by_intent";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putParcelable("pending_operation", intent);
            builder.params.putString("fence_id", awarenessFence.getKey());
            return builder;
        }

        public static Builder addFence(@NonNull AwarenessFence awarenessFence, @NonNull PendingIntent pendingIntent) {
            Builder builder = new Builder();
            builder.type = "register_fence_by_pending_intent";
            builder.params.putParcelable("context_awareness_fence", awarenessFence);
            builder.params.putParcelable("pending_operation", pendingIntent);
            builder.params.putString("fence_id", awarenessFence.getKey());
            return builder;
        }

        public static Builder addSelfRestoreCollect(@NonNull AwarenessCollect awarenessCollect) {
            return addSelfRestoreCollect(awarenessCollect, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Applies the same clamp as the fence form: a millis of 0 or over 365 days is replaced by
         * 365 days in ms.
         */
        public static Builder addSelfRestoreCollect(@NonNull AwarenessCollect awarenessCollect, long millis) {
            Builder builder = new Builder();
            builder.type = "register_collect_self_restore";
            builder.params.putParcelable("context_awareness_collect", awarenessCollect);
            if (millis <= 0 || millis > TimeUnit.DAYS.toMillis(365)) {
                millis = TimeUnit.DAYS.toMillis(365);
            }
            builder.params.putLong("max_survive_time_million", millis);
            return builder;
        }

        /**
         * Passes an empty action, which the full overload skips, and the 365-day maximum.
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob) {
            return addSelfRestoreJob(awarenessJob, "", TimeUnit.DAYS.toMillis(365));
        }

        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, long millis) {
            return addSelfRestoreJob(awarenessJob, "", millis);
        }

        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, String broadcastAction) {
            return addSelfRestoreJob(awarenessJob, broadcastAction, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * An empty or null action leaves "broadcast_action" out of params; millis is clamped to at
         * most 365 days, and values at or below zero become 365 days.
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, String broadcastAction, long millis) {
            Builder builder = new Builder();
            builder.type = "add_job_self_restore";
            builder.params.putParcelable("context_awareness_job", awarenessJob);
            if (!TextUtils.isEmpty(broadcastAction)) {
                builder.params.putString("broadcast_action", broadcastAction);
            }
            if (millis <= 0 || millis > TimeUnit.DAYS.toMillis(365)) {
                millis = TimeUnit.DAYS.toMillis(365);
            }
            builder.params.putLong("max_survive_time_million", millis);
            return builder;
        }
    }
}
