// Stands in for the maker's base library (not served): base fragment that inflates and binds its
// layout like flc.ast.BaseAc, routes clicks, and shows the host screen's progress dialog.
package stark.common.basic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.BaseAc;

public abstract class BaseNoModelFragment<T> extends Fragment implements View.OnClickListener,
        OnItemClickListener, OnItemChildClickListener {

    protected T mDataBinding;
    protected Context mContext;
    protected final String TAG = getClass().getSimpleName();

    /** The layout id of this fragment. */
    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    /** Not abstract: PicTurnFragment and PicFilterFragment do not handle clicks. */
    public void onClickCallback(View v) {
    }

    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(onCreate(), container, false);
        mDataBinding = BaseAc.bind(getClass(), root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    /** Shows the host screen's progress dialog (BaseAc hops to the UI thread). */
    public void showDialog(String text) {
        if (getActivity() instanceof BaseAc) ((BaseAc<?>) getActivity()).showDialog(text);
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseAc) ((BaseAc<?>) getActivity()).dismissDialog();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
