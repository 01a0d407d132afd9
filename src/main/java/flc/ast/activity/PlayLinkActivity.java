/*
 * Takes a link typed by the user and opens PlayLocalActivity with it, passing the link through
 * that activity's static videoPath field.
 */
package flc.ast.activity;

import databinding.PlayLinkBinding;

import android.text.TextUtils;
import android.view.View;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;

import stark.common.basic.event.EventStatProxy;

/**
 * 播放在线视频
 */
public class PlayLinkActivity extends BaseAc<PlayLinkBinding> {

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }

    @Override
    public int onCreate() {
        return R.layout.activity_play_link;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the play button is routed to onClickCallback; the back icon has its own listener.
        mDataBinding.tvPlayLink.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        // Only an empty field is rejected. The text is not trimmed, so a link made only of spaces
        // goes through.
        if (view.getId() == R.id.tvPlayLink) {
            String link = mDataBinding.etPlayLink.getText().toString();
            if (TextUtils.isEmpty(link)) {
                ToastUtils.showShort(getString(R.string.please_input_play_uri));
            } else {
                // The link is not put in the intent, so the static field is set before
                // startActivity is called.
                PlayLocalActivity.videoPath = link;
                startActivity(PlayLocalActivity.class);
            }
        }
    }
}
