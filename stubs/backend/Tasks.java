/*
 * Welfare and event tasks of the backend stand-in (part of {@link Store}, test and start-up
 * tooling, not app code). Game tasks ("tasks" of /backend/seed.json) and app tasks ("apps") have
 * steps (a task's "steps", or one step made of the task itself); each user works through them in
 * order: GetTask / GetApplyTask claims the user's current step (a step already claimed is not
 * claimed again), UploadGamePhoto / UploadApplyPhoto takes the screenshots of a claimed step for
 * review (refused before the claim, and once the step is approved), and a reviewer (a test's
 * {@link #review}) approves the step, which opens the next one, or refuses it with a reason, after
 * which it may be submitted again. Event tasks ("eventTasks") are one-step tasks of a game whose
 * images are uploaded one by one and then handed in (userState 2 to hand in, 9 in review,
 * 4 approved, 7 refused: hand in again). Every method runs synchronized on the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tasks {

    /** Step states, as DeatilsTaskList / ApplyDeatilsTaskList answer them. */
    public static final int CLAIMED = 0, APPROVED = 1, REFUSED = 2, OPEN = 3;
    /** Event task user states, as getApplyTaskById answers them. */
    public static final int EVENT_OPEN = 2, EVENT_APPROVED = 4, EVENT_REFUSED = 7, EVENT_REVIEWING = 9;

    /** One user's state of one step. */
    public static class Step {
        public int status = OPEN;
        public String result;
        public String claimedAt;
        /** names of the screenshots of the last submission (served by the image route) */
        public final List<String> images = new ArrayList<>();
        public boolean submitted;
    }

    /** One user's state of one event task. */
    public static class EventState {
        public int userState = EVENT_OPEN;
        public String images = "";
    }

    private final Store store;
    final List<JsonObject> eventTasks = new ArrayList<>();
    /** "game/tid/uid" or "app/tid/uid" -> the user's steps */
    private final Map<String, List<Step>> progress = new LinkedHashMap<>();
    /** "tid/uid" -> the user's event task state */
    private final Map<String, EventState> events = new LinkedHashMap<>();

    Tasks(Store store, JsonObject root) {
        this.store = store;
        if (root.has("eventTasks")) {
            for (JsonElement e : root.getAsJsonArray("eventTasks")) {
                eventTasks.add(e.getAsJsonObject());
            }
        }
    }

    private static String kind(boolean app) {
        return app ? "app" : "game";
    }

    /** The game task (app false, by "id" of "tasks") or app task (by "id" of "apps"), or null. */
    JsonObject task(boolean app, int tid) {
        synchronized (store) {
            for (JsonObject t : app ? store.apps : store.tasks) {
                if (t.get("id").getAsInt() == tid) {
                    return t;
                }
            }
            return null;
        }
    }

    /** The steps of a task: its "steps", or the task itself as its only step. */
    private static List<JsonObject> steps(JsonObject task) {
        List<JsonObject> steps = new ArrayList<>();
        if (task.has("steps")) {
            for (JsonElement e : task.getAsJsonArray("steps")) {
                steps.add(e.getAsJsonObject());
            }
        } else {
            steps.add(task);
        }
        return steps;
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    /** The user's steps of a task, made (all open) on first use. */
    private List<Step> progressOf(boolean app, JsonObject task, int uid) {
        String key = kind(app) + "/" + task.get("id").getAsInt() + "/" + uid;
        List<Step> list = progress.get(key);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < steps(task).size(); i++) {
                list.add(new Step());
            }
            progress.put(key, list);
        }
        return list;
    }

    /** The user's state of step no (1-based), or null when the user never touched the task. */
    public Step step(boolean app, int tid, int uid, int no) {
        synchronized (store) {
            List<Step> list = progress.get(kind(app) + "/" + tid + "/" + uid);
            return list == null || no < 1 || no > list.size() ? null : list.get(no - 1);
        }
    }

    /** DeatilsTaskList / ApplyDeatilsTaskList: the steps with the user's state of each. */
    JsonArray details(boolean app, int tid, int uid) {
        synchronized (store) {
            JsonArray rows = new JsonArray();
            JsonObject task = task(app, tid);
            if (task == null) {
                return rows;
            }
            List<JsonObject> steps = steps(task);
            List<Step> states = store.user(uid) == null ? null : progressOf(app, task, uid);
            for (int i = 0; i < steps.size(); i++) {
                JsonObject s = steps.get(i);
                Step state = states == null ? new Step() : states.get(i);
                JsonObject take = new JsonObject();
                take.addProperty("second", s.has("second") ? s.get("second").getAsInt() : 0);
                take.addProperty("title", str(s, "title", ""));
                take.addProperty("award", str(s, "award", str(s, "Award", "")));
                take.addProperty("text", str(s, "text", ""));
                take.addProperty("imgpic", str(s, "imgpic", Store.IMG + "task/" + kind(app) + "/" + tid + "/" + (i + 1) + ".png"));
                JsonObject row = new JsonObject();
                row.addProperty("status", state.status);
                if (state.result != null) {
                    row.addProperty("result", state.result);
                }
                row.add(app ? "app_adtake" : "app_dtake", take);
                rows.add(row);
            }
            return rows;
        }
    }

    /**
     * GetTask / GetApplyTask: claims the user's current step (the first one not approved) and
     * answers its number; a step claimed already, or refused and waiting for new screenshots, is
     * left as it is. With every step approved it answers the last step, and 0 for an unknown task
     * or user.
     */
    int claim(boolean app, int tid, int uid) {
        synchronized (store) {
            JsonObject task = task(app, tid);
            if (task == null || store.user(uid) == null) {
                store.log(kind(app) + " task " + tid + ": claim by " + uid + " refused (unknown task or user)");
                return 0;
            }
            List<Step> list = progressOf(app, task, uid);
            for (int i = 0; i < list.size(); i++) {
                Step s = list.get(i);
                if (s.status == APPROVED) {
                    continue;
                }
                if (s.status == OPEN) {
                    s.status = CLAIMED;
                    s.claimedAt = Store.now();
                    store.log(kind(app) + " task " + tid + " step " + (i + 1) + " claimed by " + uid);
                } else {
                    store.log(kind(app) + " task " + tid + " step " + (i + 1) + ": second claim by " + uid + " refused");
                }
                return i + 1;
            }
            return list.size();
        }
    }

    /**
     * UploadGamePhoto / UploadApplyPhoto {tid, uid, no, screenN, screenT, screenH}: -1 unknown
     * task, 0 the user has not claimed step no, 1 taken for review, 2 not taken (the step is
     * approved already, or no screenshot came).
     */
    int upload(boolean app, JsonObject body) {
        synchronized (store) {
            int tid = num(body, "tid");
            int uid = num(body, "uid");
            int no = num(body, "no");
            JsonObject task = task(app, tid);
            if (task == null) {
                return -1;
            }
            Step s = step(app, tid, uid, no);
            if (s == null || s.status == OPEN) {
                store.log(kind(app) + " task " + tid + " step " + no + ": screenshots of " + uid + " refused (not claimed)");
                return 0;
            }
            if (s.status == APPROVED) {
                return 2;
            }
            List<byte[]> shots = new ArrayList<>();
            for (String key : new String[]{"screenN", "screenT", "screenH"}) {
                String text = str(body, key, "");
                byte[] img = text.isEmpty() ? null : BackendServer.base64(text);
                if (img != null && img.length > 0) {
                    shots.add(img);
                }
            }
            if (shots.isEmpty()) {
                return 2;
            }
            s.images.clear();
            for (int i = 0; i < shots.size(); i++) {
                String name = "task/" + kind(app) + "/" + tid + "/" + uid + "/" + no + "/" + (i + 1) + ".jpg";
                store.uploads.put(name, shots.get(i));
                s.images.add(name);
            }
            s.status = CLAIMED;
            s.result = null;
            s.submitted = true;
            store.log(kind(app) + " task " + tid + " step " + no + ": " + shots.size() + " screenshots of " + uid + " in review");
            return 1;
        }
    }

    /**
     * The reviewer's verdict on a submitted step (for tests): approved opens the next step;
     * refused keeps the reason, shown to the user, who may submit again. False when nothing was
     * submitted for that step.
     */
    public boolean review(boolean app, int tid, int uid, int no, boolean approve, String reason) {
        synchronized (store) {
            Step s = step(app, tid, uid, no);
            if (s == null || !s.submitted || s.status != CLAIMED) {
                return false;
            }
            s.submitted = false;
            s.status = approve ? APPROVED : REFUSED;
            s.result = approve ? null : reason;
            store.log(kind(app) + " task " + tid + " step " + no + " of " + uid + (approve ? " approved" : " refused: " + reason));
            return true;
        }
    }

    /** GetGameTaskLog: the game tasks the user has claimed, with the state of the current step. */
    JsonArray gameLog(int uid) {
        synchronized (store) {
            JsonArray rows = new JsonArray();
            for (JsonObject t : store.tasks) {
                Step current = current(progress.get("game/" + t.get("id").getAsInt() + "/" + uid));
                if (current == null) {
                    continue;
                }
                JsonObject g = store.game(t.get("gid").getAsInt());
                JsonObject r = new JsonObject();
                r.addProperty("id", t.get("id").getAsInt());
                r.addProperty("gid", t.get("gid").getAsInt());
                r.addProperty("title", str(t, "title", ""));
                r.addProperty("text", str(t, "text", ""));
                r.addProperty("Award", str(t, "Award", ""));
                r.addProperty("Gname", g == null ? "" : g.get("_gname").getAsString());
                r.addProperty("Gicon", g == null ? "" : store.gameRow(g).get("_gicon").getAsString());
                r.addProperty("BeginTime", current.claimedAt);
                r.addProperty("status", current.status);
                rows.add(r);
            }
            return rows;
        }
    }

    /** GetApplyTaskLog: the app tasks the user has claimed. */
    List<JsonObject> appLog(int uid) {
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.apps) {
                if (current(progress.get("app/" + t.get("id").getAsInt() + "/" + uid)) != null) {
                    rows.add(t);
                }
            }
            return rows;
        }
    }

    /** The last step the user has claimed, or null when none is. */
    private static Step current(List<Step> list) {
        Step last = null;
        if (list != null) {
            for (Step s : list) {
                if (s.status != OPEN) {
                    last = s;
                }
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ event tasks

    private JsonObject eventTask(int tid) {
        for (JsonObject t : eventTasks) {
            if (t.get("id").getAsInt() == tid) {
                return t;
            }
        }
        return null;
    }

    /** The user's state of an event task (made on first use). */
    public EventState event(int tid, int uid) {
        synchronized (store) {
            String key = tid + "/" + uid;
            EventState e = events.get(key);
            if (e == null) {
                e = new EventState();
                events.put(key, e);
            }
            return e;
        }
    }

    /**
     * applyTaskAction!getApplyTaskById.action?id={task id}&gid={game id}&userId: the event task
     * with its game and the user's state; null for an unknown task or a task of another game.
     */
    JsonObject eventDetail(int gameId, int tid, int uid) {
        synchronized (store) {
            JsonObject t = eventTask(tid);
            JsonObject g = store.game(gameId);
            if (t == null || g == null || t.get("gid").getAsInt() != gameId) {
                return null;
            }
            JsonObject row = store.gameRow(g);
            JsonObject r = new JsonObject();
            r.addProperty("id", gameId);
            r.addProperty("applyName", row.get("_gname").getAsString());
            r.addProperty("applyLcon", row.get("_gicon").getAsString());
            r.addProperty("applyPackage", row.get("_pack").getAsString());
            r.addProperty("applyLink", row.get("_gurl").getAsString());
            r.addProperty("applySize", String.valueOf(row.get("_gsize").getAsDouble()));
            r.addProperty("applyLabel", row.get("_gametypename").getAsString());
            r.addProperty("applySynopsis", row.get("_aword").getAsString());
            r.addProperty("applyContent", str(g, "_gtext", ""));
            r.addProperty("applyThumbnail", row.get("_gicon").getAsString());
            r.addProperty("applyType", "1");
            r.addProperty("applyState", "1");
            for (String key : new String[]{"taskTitle", "taskReward", "taskExplain", "taskImage", "addTime", "endTime"}) {
                r.addProperty(key, str(t, key, ""));
            }
            EventState e = uid > 0 && store.user(uid) != null ? event(tid, uid) : new EventState();
            r.addProperty("userState", e.userState);
            r.addProperty("images", e.images);
            return r;
        }
    }

    /** activityAction!updateImage.action?id={task id}&userId {imageUrl: "u1,u2"}: hands the images in. */
    String handIn(int tid, int uid, String imageUrls) {
        synchronized (store) {
            if (eventTask(tid) == null || store.user(uid) == null) {
                return "任务不存在";
            }
            if (imageUrls == null || imageUrls.trim().isEmpty()) {
                return "请上传图片";
            }
            EventState e = event(tid, uid);
            if (e.userState == EVENT_REVIEWING) {
                return "已提交,正在审核中";
            }
            if (e.userState == EVENT_APPROVED) {
                return "任务已达标";
            }
            e.userState = EVENT_REVIEWING;
            e.images = imageUrls;
            store.log("event task " + tid + ": images of " + uid + " in review: " + imageUrls);
            return "提交成功";
        }
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) ? Integer.parseInt(o.get(key).getAsString().trim()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
