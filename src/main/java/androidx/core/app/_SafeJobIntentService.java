package androidx.core.app;

/**
 * JobIntentService whose work queue survives the SecurityException that JobScheduler can throw
 * when a work item is taken or completed after the job was already stopped. It sits in this
 * package because dequeueWork() is package-private.
 */
public abstract class _SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        final GenericWorkItem item;
        try {
            item = super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
        if (item == null) {
            return null;
        }
        return new GenericWorkItem() {
            @Override
            public android.content.Intent getIntent() {
                return item.getIntent();
            }

            @Override
            public void complete() {
                try {
                    item.complete();
                } catch (SecurityException ignored) {
                }
            }
        };
    }
}
