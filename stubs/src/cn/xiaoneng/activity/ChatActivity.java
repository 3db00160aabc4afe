// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

/** The chat screen: its title and the extension area's functions, each telling the app's listener its name when tapped. */
public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("在线客服");
        layout.addView(title);
        final Ntalker.Parts area = Ntalker.getExtendInstance().extensionArea();
        for (final String name : area.plusFunctions()) {
            TextView function = new TextView(this);
            function.setText(name);
            function.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (area.plusFunctionClickListener != null) {
                        area.plusFunctionClickListener.onPlusFunctionClick(name);
                    }
                }
            });
            layout.addView(function);
        }
        setContentView(layout);
    }
}
