/*
 * Shows community notices in a list backed by the messages field. onCreateView attaches a new
 * adapter, then starts one asynchronous fetch through DynamicDataSource; the results are appended,
 * passed to MessageService and shown. The requested flag allows one fetch per fragment instance
 * while it is pending or has succeeded, and a failure clears it so the next view creation retries.
 * A row tap passes that row's Message to updateAsyncData.
 */
package com.dalmelia.mzg.ws.module.community.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.old.model.dao.Message;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.DynamicDataSource;
import com.dalmelia.mzg.ws.service.MessageService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The "messages" tab of the notice screen: the community notices about my feeds, newest as the
 * server sends them. The list loaded is kept in the local notice store; tapping a notice marks it
 * read on the server.
 */
public class ListMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by the adapter and the click handler, and kept across view recreation, so rows loaded
     * earlier reappear without a new request.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Formats each notice's creation time, taken as milliseconds, to minute precision.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private MessageAdapter adapter;
    /**
     * Set before the request starts, so a second onCreateView while a request is pending does not
     * fetch again.
     */
    private boolean requested;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(context, ResourcesUtils.layout(context, "fragment_listview"), null);
        ListView listview = (ListView) view.findViewById(ResourcesUtils.id("listview"));
        adapter = new MessageAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // The adapter and listener are still rebuilt for the new view above; only the network call
        // is skipped.
        if (requested) {
            return view;
        }
        requested = true;
        DynamicDataSource.getInstance().getAsyncDatas(null, new DataSourceCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                // A null result leaves the list unchanged; results are appended, never replacing
                // earlier rows.
                if (result != null) {
                    messages.addAll(result);
                    MessageService.getInstance().insertMessages(result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Only the flag is reset; no error is shown and the list keeps whatever it already
                // had.
                requested = false;
            }
        }, Message.class);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DynamicDataSource.getInstance().updateAsyncData(messages.get(position), null);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_list_notice, null);
            }
            Message message = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(timeFormat.format(new Date(message.getCreatedTime())));
            // The separator line is hidden for the first row only.
            convertView.findViewById(R.id.grayLine).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}
