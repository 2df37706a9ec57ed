/*
 * AsyncTask that runs every ApiRequest of a RequestBatch one after another on a background thread,
 * then passes each answer, which may be null, to that request's callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONObject;

public final class BatchTask extends AsyncTask<Void, Void, JSONObject[]> {
    public final RequestBatch batch;

    public BatchTask(RequestBatch batch) {
        this.batch = batch;
    }

    @Override
    protected JSONObject[] doInBackground(Void... unused) {
        JSONObject[] answers = new JSONObject[batch.requests.size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = batch.requests.get(i).execute();
        }
        return answers;
    }

    @Override
    protected void onPostExecute(JSONObject[] answers) {
        for (int i = 0; i < answers.length; i++) {
            batch.requests.get(i).callback.onResponse(answers[i]);
        }
    }
}
