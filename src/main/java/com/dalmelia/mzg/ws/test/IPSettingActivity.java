/*
 * Lets the user pick or type the pair of server base URLs the app uses, and saves the choice as
 * JSON in shared preferences. initData loads the saved Ips object, or builds a default one from
 * UrlConfig with the current pair in use and the debug pair as the alternative. initView turns the
 * in-use pair and each non-null alternative into radio buttons, keyed by view id in ipPairMap, and
 * must run after initData because it reads ips. On finish, the pair in use comes from the two text
 * fields when both are filled, or else from the checked button; the whole set is saved and the
 * chosen pair is written into UrlConfig.Url before the activity closes.
 */
package com.dalmelia.mzg.ws.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPSettingActivity extends Activity {
    private EditText etNodeIp;
    private EditText etPhpIp;
    RadioGroup radioGroup;
    private Ips ips;

    /**
     * Maps each radio button's view id to the IpPair it shows; the finish handler looks up the
     * checked id here and rebuilds the saved alternatives from its values.
     */
    private Map<Integer, IpPair> ipPairMap = new HashMap<Integer, IpPair>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_setting);
        initData();
        initView();
    }

    private void initData(){
        String ipString = SharePrefrenceManager.getInstance().getIps();
        // An empty stored string is treated as nothing saved yet, so defaults are built from the
        // current UrlConfig values instead of parsing.
        if(ipString.equals("")) {
            ips = new Ips();
            {
                // The in-use pair starts as the URLs UrlConfig.Url currently holds.
                IpPair ipPair = new IpPair();
                ipPair.setPhpIp(UrlConfig.Url.Api);
                ipPair.setNodeIp(UrlConfig.Url.CommunityApi);
                ips.setUsingIpPair(ipPair);
            }
            {
                // The debug pair is offered as the single alternative.
                IpPair ipPair = new IpPair();
                ipPair.setPhpIp(UrlConfig.Url.DEBUG_Api);
                ipPair.setNodeIp(UrlConfig.Url.DEBUG_CommunityApi);
                ips.getOtherIpPairs().add(ipPair);
            }
        } else {
            ips = JSON.parseObject(ipString, Ips.class);
        }
    }

    private void initView() {

        radioGroup = (RadioGroup) findViewById(R.id.ips);
        etPhpIp = (EditText) findViewById(R.id.etPhpIp);
        etNodeIp = (EditText) findViewById(R.id.etNodeIp);

        IpPair usingIpPair = ips.getUsingIpPair();
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(usingIpPair.getPhpIp() + "\n" + usingIpPair.getNodeIp());
        radioGroup.addView(radioButton);
        // The id is read only after addView, because RadioGroup gives a child without an id a
        // generated one when it is added; before that getId returns View.NO_ID and every button
        // would share one map key.
        int id = radioButton.getId();
        ipPairMap.put(id, usingIpPair);
        radioGroup.check(radioButton.getId());

        List<IpPair> otherIpPairs = ips.getOtherIpPairs();

        // Null entries, which a parsed JSON list can contain, get no button and so are left out of
        // the next save.
        for(IpPair ipPair : otherIpPairs) {
            if(ipPair == null) {
                continue;
            }
            RadioButton ipButton = new RadioButton(this);
            ipButton.setText(ipPair.getPhpIp() + "\n" + ipPair.getNodeIp());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(ipButton);
            id = ipButton.getId();
            ipPairMap.put(id, ipPair);
        }

        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ips ips = new Ips();
                IpPair usingIpPair;
                if(!TextUtils.isEmpty(etPhpIp.getText()) && !TextUtils.isEmpty(etNodeIp.getText())) {
                    String phpIp = "http://" + etPhpIp.getText().toString();
                    String nodeIp = "http://" + etNodeIp.getText().toString();
                    usingIpPair = new IpPair();
                    usingIpPair.setPhpIp(phpIp);
                    usingIpPair.setNodeIp(nodeIp);
                    Integer checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    ips.getOtherIpPairs().add(ipPairMap.get(checkedRadioButtonId));
                } else {
                    Integer checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    usingIpPair = ipPairMap.get(checkedRadioButtonId);
                }
                ips.setUsingIpPair(usingIpPair);
                // The alternatives are rebuilt from every button's pair. When the pair in use came
                // from a button (a field is empty) it is matched by reference and skipped, so it
                // is stored once, as in use; a typed pair has no button and is stored only as in
                // use.
                ips.getOtherIpPairs().clear();
                for(Integer id : ipPairMap.keySet()) {
                    if(ipPairMap.get(id) == ips.getUsingIpPair() && (TextUtils.isEmpty(etPhpIp.getText()) || TextUtils.isEmpty(etNodeIp.getText()))){
                        continue;
                    }
                    ips.getOtherIpPairs().add(ipPairMap.get(id));
                }
                // The saved JSON is what initData reads next time; writing UrlConfig.Url as well
                // means later reads of it in this process see the new pair.
                String ipString = JSON.toJSONString(ips);
                SharePrefrenceManager.getInstance().setIps(ipString);
                UrlConfig.Url.Api = usingIpPair.getPhpIp();
                UrlConfig.Url.CommunityApi = usingIpPair.getNodeIp();
                finish();
            }
        });
    }



    /**
     * Serialised by fastjson through its getters and setters: usingIpPair is the active pair and
     * otherIpPairs the alternatives shown as extra buttons.
     */
    public static class Ips{
        private IpPair usingIpPair;
        private List<IpPair> otherIpPairs = new ArrayList<IpPair>();

        public List<IpPair> getOtherIpPairs() {
            return otherIpPairs;
        }

        public void setOtherIpPairs(List<IpPair> otherIpPairs) {
            this.otherIpPairs = otherIpPairs;
        }

        public IpPair getUsingIpPair() {
            return usingIpPair;
        }

        public void setUsingIpPair(IpPair usingIpPair) {
            this.usingIpPair = usingIpPair;
        }

        /**
         * Unlike initData, this parses whatever is stored and builds no defaults when nothing has
         * been saved.
         */
        public static Ips getIps() {
            String ipString = SharePrefrenceManager.getInstance().getIps();
            Ips ipPair = JSON.parseObject(ipString, Ips.class);
            return ipPair;
        }

        /**
         * Stores the Ips passed in, not this instance, in the same preference that getIps reads.
         */
        public void resetIps(Ips ips) {
            String ipString = JSON.toJSONString(ips);
            SharePrefrenceManager.getInstance().setIps(ipString);
        }

    }

    /**
     * phpIp is the URL copied into UrlConfig.Url.Api and nodeIp the one copied into
     * UrlConfig.Url.CommunityApi; both include the scheme.
     */
    public static class IpPair{
        String phpIp;
        String nodeIp;

        public String getPhpIp() {
            return phpIp;
        }

        public void setPhpIp(String phpIp) {
            this.phpIp = phpIp;
        }

        public String getNodeIp() {
            return nodeIp;
        }

        public void setNodeIp(String nodeIp) {
            this.nodeIp = nodeIp;
        }
    }
}
