/*
 * Static entry point for event tracking that forwards most calls to the TrackManager singleton, to
 * TrackState or to TestMode, and itself holds only startup timing. Startup timing gathers three
 * timestamps through two setters and a shared list of task records; once all three timestamps are
 * positive, the setter that completes them builds an "appStartData" event with durations and a
 * JSON-style task list and sends it through sendEvent. The add methods and the report share the
 * class lock, so records added through addTaskRecord or addTaskRecords never interleave with the
 * report's walk over the list.
 */
package cn.alletia.adsdk.inner;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrackFacade {
    /**
     * Parameter and tag key names offered to callers; no code in this class reads them.
     */
    public static final String LOCAL_TIME_MILLIS = "local_time_millis";
    public static final String UNIQUE_LOG_ID = "unique_log_id";
    public static final String EVENT_TYPE = "event_type";
    public final static String SCENE_CODE = "scene_code";
    public static final String SPM = "spm";
    public static final String SPM_CNT = "spm-cnt";
    public static final String SPM_URL = "spm-url";
    public static final String SPM_PRE = "spm-pre";
    public static final String PAGE_NAME = "page_name";
    public static final String PAGE_ID = "page_id";
    public final static String ACTION_ID = "action_id";
    public final static String TRACK_ID = "track_id";
    public static final String SWITCH = "switch";
    public static final String DATE_VERSION = "date_version";
    public static final String SUB_VERSION = "sub_version";
    public static final String USER_ID = "user_id";
    public static final String UMID_TOKEN = "umidtoken";
    public static final String SN = "sn";
    public static final String OAID = "oaid";
    public static final String TRACK_TAG = "DiabloUserTrack";

    /**
     * Startup timestamps in which zero means unset, since isTaskTimingReady treats only positive
     * values as ready; both setters write appStartTime, so the later call's value wins.
     */
    public static long appStartTime;
    public static long mainPageUsableTime;
    public static long allTasksDoneTime;

    /**
     * Shared record list, guarded by the class lock in both add methods and in the report.
     */
    public static List<TaskRecord> taskRecords = new LinkedList<>();

    public static void addEvents(Set<EventType> events) {
        TrackManager.getInstance().addEvents(events);
    }

    public static void setEnabled(boolean enabled) {
        TrackManager.getInstance().setEnabled(enabled);
    }

    public static boolean isValidEvent(EventType event) {
        return TrackState.isValidEvent(event);
    }

    public static String getParam(String key) {
        return TrackManager.getInstance().getParam(key);
    }

    public static Map<String, String> getObjectParams(Object target) {
        return TrackManager.getInstance().getObjectParams(target);
    }

    public static void flush() {
        TrackManager.getInstance().flush();
    }

    public static void setSyncEnabled(boolean enabled) {
        TrackManager.getInstance().setSyncEnabled(enabled);
    }

    public static boolean isTestMode() {
        return TestMode.isEnabled();
    }

    public static void setAutoCollect(boolean autoEnabled) {
        TrackManager.getInstance().setAutoCollect(autoEnabled);
    }

    public static void setUploadEnabled(boolean uploadEnabled) {
        TrackManager.getInstance().setUploadEnabled(uploadEnabled);
    }

    public static boolean isSessionValid() {
        return TrackState.isSessionValid();
    }

    public static boolean isInitialized() {
        return TrackManager.getInstance().isInitialized();
    }

    public static boolean isLogEnabled() {
        return TrackState.isLogEnabled();
    }

    public static boolean isEnabled() {
        return TrackManager.getInstance().isEnabled();
    }

    public static Set<EventType> getEvents() {
        return TrackManager.getInstance().getEvents();
    }

    /**
     * Stores app start and main-page time, then reports if all three timestamps are positive. The
     * order with setStartAndTasksDoneTime does not matter, because whichever call completes the
     * set triggers the report, and every later call of either setter reports again.
     */
    public static void setMainPageTimes(long appStartTime, long mainPageUsableTime) {
        TrackFacade.appStartTime = appStartTime;
        TrackFacade.mainPageUsableTime = mainPageUsableTime;
        if (isTaskTimingReady()) {
            reportStartupTimings();
        }
    }

    /**
     * Counterpart that stores app start and all-tasks-done time and runs the same readiness check.
     */
    public static void setStartAndTasksDoneTime(long appStartTime, long allTasksDoneTime) {
        TrackFacade.appStartTime = appStartTime;
        TrackFacade.allTasksDoneTime = allTasksDoneTime;
        if (isTaskTimingReady()) {
            reportStartupTimings();
        }
    }

    public static void addHandler(TrackHandler handler) {
        TrackManager.getInstance().addHandler(handler);
    }

    public static void setSpmParams(String spm, final String spmUrl, String pageId) {
        TrackManager.getInstance().setSpmParams(spm, spmUrl, pageId);
    }

    public static void addFilter(TrackFilter filter) {
        TrackManager.getInstance().addFilter(filter);
    }

    public static void setDebug(boolean isDebug) {
        TrackManager.getInstance().setDebug(isDebug);
    }

    public static boolean isEventRegistered(EventType event) {
        return TrackManager.isEventRegistered(event);
    }

    public static void addListener(TrackListener listener) {
        TrackManager.getInstance().addListener(listener);
    }

    public static void addGlobalHandler(GlobalTagHandler globalTagHandler) {
        TrackManager.addGlobalHandler(globalTagHandler);
    }

    public static void addParamMap(Map<String, String> params) {
        TrackManager.getInstance().addParamMap(params);
    }

    public static void removeTarget(Object target) {
        TrackManager.getInstance().removeTarget(target);
    }

    public static void addObjectHandler(Object target, ObjectHandler objectHandler) {
        TrackManager.getInstance().addObjectHandler(target, objectHandler);
    }

    public static void clearObject(Object target) {
        TrackManager.getInstance().clearObject(target);
    }

    public static void addObjectEvents(Object target, Set<EventType> events, boolean immediateUpdate) {
        TrackManager.getInstance().addObjectEvents(target, events, immediateUpdate);
    }

    public static void removeParam(String key) {
        TrackManager.getInstance().removeParam(key);
    }

    public static void setGlobalTag(String globalTag) {
        TrackManager.getInstance().setGlobalTag(globalTag);
    }

    public static void setParams(String key, Map<String, String> value) {
        TrackManager.getInstance().setParams(key, value);
    }

    public static void setParam(String key, String value) {
        TrackManager.getInstance().setParam(key, value);
    }

    public static void addCommonParams(Map<String, String> commonParams) {
        TrackManager.getInstance().addCommonParams(commonParams);
    }

    public static void addReporter(TrackReporter reporter) {
        TrackManager.getInstance().addReporter(reporter);
    }

    public static void addEventHandler(EventHandler eventHandler) {
        TrackManager.getInstance().addEventHandler(eventHandler);
    }

    /**
     * Deprecated alias of addParamMap, as is putParams.
     */
    @Deprecated
    public static void addParams(Map<String, String> params) {
        addParamMap(params);
    }

    public static void setTag(String value, String key, String ext) {
        TrackManager.getInstance().setTag(value, key, ext);
    }

    public static void sendEvent(LogEvent event) {
        TrackManager.getInstance().sendEvent(event);
    }

    /**
     * The record fixes its duration from the given start and end when it is built, and the class
     * lock keeps the append from overlapping a report.
     */
    public static synchronized void addTaskRecord(String taskName, String taskId, long startTime, long endTime, String threadType) {
        TaskRecord taskRecord = new TaskRecord(taskName, taskId, startTime, endTime, threadType);
        taskRecords.add(taskRecord);
    }

    public static void setCommonParams(Map<String, String> commonParams) {
        TrackManager.getInstance().setCommonParams(commonParams);
    }

    /**
     * A null or empty list is ignored; otherwise every record is appended in order under the class
     * lock.
     */
    public static synchronized void addTaskRecords(List<TaskRecord> newTaskRecords) {
        if (newTaskRecords != null && !newTaskRecords.isEmpty()) {
            taskRecords.addAll(newTaskRecords);
        }
    }

    public static TrackConfig getConfig() {
        return TrackState.getConfig();
    }

    public static void resetObject(Object target) {
        TrackManager.getInstance().resetObject(target);
    }

    @Deprecated
    public static void putParams(Map<String, String> params) {
        addParamMap(params);
    }

    public static void removeKey(String key) {
        TrackManager.getInstance().removeKey(key);
    }

    public static void setTestMode(boolean testMode) {
        TestMode.setEnabled(testMode);
    }

    public static TrackSession getSession() {
        return TrackManager.getInstance().getSession();
    }

    public static void removeTag(String eventName) {
        TrackManager.getInstance().removeTag(eventName);
    }

    public static void setDebugMode(boolean shouldDebug) {
        TrackManager.getInstance().setDebugMode(shouldDebug);
    }

    public static void setPageId(String pageId) {
        TrackManager.getInstance().setPageId(pageId);
    }

    public static void start() {
        TrackManager.getInstance().start();
    }

    /**
     * Builds and sends the startup event from the current timestamps and records. For example, a
     * main-thread record from 0 to 30 and another from 10 to 50 give uiThreadTotal 30 and
     * allThreadTotal 70; with appStartTime 1000, mainPageUsableTime 1800 and allTasksDoneTime
     * 2500, mainPageUsableDuration is 800 and allTasksDoneDuration is 1500.
     */
    public static void reportStartupTimings() {
        long appStartCost;
        long allThreadTotal = 0;
        long uiThreadTotal = 0;

        StringBuilder taskArray = new StringBuilder("[");
        // Holding the lock for the whole walk keeps the size read and the iteration consistent
        // with each other.
        synchronized (TrackFacade.class) {
            int index = 0;
            int size = taskRecords.size();
            for (TaskRecord taskRecord : taskRecords) {
                index++;
                // Totals use end minus start at report time, while the duration written into each
                // task object is the value stored when the record was built.
                long duration = taskRecord.endTime - taskRecord.startTime;
                // Only records whose thread type equals MAIN_THREAD count toward the UI-thread
                // total; every record counts toward the overall total.
                if (TextUtils.equals(TaskRecord.MAIN_THREAD, taskRecord.threadType)) {
                    uiThreadTotal += duration;
                }
                allThreadTotal += duration;
                // Each record becomes one object in which every value, numbers included, is
                // written as a quoted string.
                taskArray.append("{").append("\"taskName\":\"").append(taskRecord.taskName).append("\",").append("\"taskId\":\"").append(taskRecord.taskId).append("\",").append("\"startTime\":\"").append(taskRecord.startTime).append("\",").append("\"endTime\":\"").append(taskRecord.endTime).append("\",").append("\"duration\":\"").append(taskRecord.duration).append("\",").append("\"threadType\":\"").append(taskRecord.threadType).append("\"").append("}");
                // Adds a comma after every element but the last by comparing the running index
                // with the size read before the loop; an empty list gives "[]".
                if (index != size) {
                    taskArray.append(",");
                }
            }
        }
        taskArray.append("]");
        // The start-to-done cost, and the durations below, are plain differences of the three
        // timestamps.
        appStartCost = allTasksDoneTime - appStartTime;
        sendEvent((LogEvent) new StartupLogBuilder().setPageName("virtualPageName").setPageId("virtualPageId").setEventName("appStartData").putProperty("appStartTime", String.valueOf(appStartTime)).putProperty("mainPageUsableTime", String.valueOf(mainPageUsableTime)).putProperty("mainPageUsableDuration", String.valueOf(mainPageUsableTime - appStartTime)).putProperty("allTasksDoneTime", String.valueOf(allTasksDoneTime)).putProperty("allTasksDoneDuration", String.valueOf(appStartCost)).putProperty("allThreadTotalDuration", String.valueOf(allThreadTotal)).putProperty("uiThreadTotalDuration", String.valueOf(uiThreadTotal)).putProperty("tasks", taskArray.toString()));
    }

    /**
     * All three timestamps must be strictly positive; any zero or negative value keeps reporting
     * off.
     */
    public static boolean isTaskTimingReady() {
        return appStartTime > 0 && mainPageUsableTime > 0 && allTasksDoneTime > 0;
    }

    /**
     * ViewEvent passes its page to the base constructor; the other nested event and builder
     * classes add nothing to their bases.
     */
    public static class ViewEvent extends BaseViewEvent {

        public ViewEvent(String page) {
            super(page);
        }
    }

    public static class ClickEvent extends BaseClickEvent {
    }

    public static class ExposureEvent extends BaseExposureEvent {
    }

    public static class PageEvent extends EventHandler {
    }

    public static class StartupLogBuilder extends LogEventBuilder {
    }

    public static class TaskEvent extends BaseTaskEvent {
    }

    /**
     * One startup task's timing; a threadType equal to MAIN_THREAD counts toward the UI-thread
     * total, and any other value counts only toward the overall total.
     */
    public static class TaskRecord {
        public static final String MAIN_THREAD = "mainThread";
        public static final String OTHER_THREAD = "otherThread";
        public String taskName;
        public String taskId;
        public long startTime;
        public long endTime;
        public String threadType;
        public long duration;

        public TaskRecord(String taskName, String taskId, long startTime, long endTime, String threadType) {
            this.taskName = taskName;
            this.taskId = taskId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.threadType = threadType;
            this.duration = endTime - startTime;
        }
    }
}
