/*
 * Shows one service passed in as a serializable extra. open puts it under the key "service", and
 * onCreate reads it back, fills the name and description labels and loads the icon only when the
 * service has one.
 */
package cn.aldevia.workgo.modules.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.BitmapUtil;
import cn.aldevia.workgo.domain.apply.Service;

/**
 * A service of serviceMode 1 (应用模式): its icon, name and description.
 */
public class ServiceInfoActivity extends AppCompatActivity {

    public static void open(Activity activity, Service service) {
        Intent intent = new Intent(activity, ServiceInfoActivity.class);
        intent.putExtra("service", service);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        // Precondition: the activity must be started through open, or with a Service under the
        // same key. The fields below are read from it without a null check.
        Service service = (Service) getIntent().getSerializableExtra("service");
        ((TextView) findViewById(R.id.tv_service_name)).setText(service.getServiceName());
        ((TextView) findViewById(R.id.tv_service_descript)).setText(service.getServiceDescript());
        if (service.getServiceIcon() != null) {
            BitmapUtil.getInstance().loadDefaultId(this, findViewById(R.id.iv_service_icon), service.getServiceIcon());
        }
    }
}
