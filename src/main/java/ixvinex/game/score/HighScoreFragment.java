/*
 * Shows one leaderboard page. Each instance keeps its page position as an argument and, once its
 * activity exists, asks the Retrofit ILoadData service for ranks of type position + 1, sending the
 * device id, country, registration time and build constants. The asynchronous callback fills the
 * ListView with a ScoreAdapter over the returned list. Failures and unsuccessful responses are
 * only logged, so the list stays empty.
 */
package ixvinex.game.score;

import acitivty.Interface.ILoadData;
import acitivty.model.Rank;
import acitivty.util.ServiceGenerator;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fruitcut.fruitslice3d2018.R;
import com.noname.quangcaoads.util.DeviceUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixvinex.game.global.Constants;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;

public class HighScoreFragment extends Fragment {
    private ListView listView;
    private ScoreAdapter scoreAdapter;
    /**
     * Zero-based page index, read from the arguments in initData.
     */
    private int position;

    /**
     * position is kept as a fragment argument, so a page that the system recreates through the
     * default constructor still asks for its own rank type.
     */
    public static Fragment newInstance(int position) {
        HighScoreFragment highScoreFragment = new HighScoreFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        highScoreFragment.setArguments(args);
        return highScoreFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listView is assigned here and used later from the network callback; onActivityCreated
        // runs after onCreateView, so the list exists before the request is queued.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_high_score, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call of onActivityCreated sends a new rank request.
        initData();
    }

    private void initData() {
        position = getArguments().getInt("position");
        String deviceId = DeviceUtil.getDeviceId(getContext());
        String country_code = SharedPreferencesGlobalUtil.getValue(getContext(), "country");
        // The country code is sent as stored, with an uppercase default when it is missing.
        if(TextUtils.isEmpty(country_code)) country_code = "VN";
        String timeRegister = SharedPreferencesGlobalUtil.getValue(getContext(), "time_register");
        // A missing registration time falls back to the current Unix time in seconds, e.g.
        // 1,700,000,000,000 ms becomes 1,700,000,000.
        if(TextUtils.isEmpty(timeRegister)) timeRegister = String.valueOf(System.currentTimeMillis()/1000);

        ILoadData api = ServiceGenerator.createService(ILoadData.class);
        // Rank type is the 1-based page position
        Call<Rank> call = api.getRank("" + (position + 1), deviceId, "PRODUCT_CODE", Constants.VERSION, country_code, timeRegister, Constants.PACKAGE_GAME);
        // The request runs asynchronously; on Android, Retrofit delivers callbacks on the main
        // thread, so the adapter can be set directly.
        call.enqueue(new Callback<Rank>() {
            @Override
            public void onResponse(Call<Rank> call, Response<Rank> response) {
                if (response == null) Log.d("HighScoreFragment", "initData: onResponse");
                else {
                    if (response.isSuccessful()) {
                        Log.d("HighScoreFragment", "initData: response.isSuccessful()");
                        // Stops if the fragment lost its activity while the request was in flight,
                        // since building the adapter needs getActivity().
                        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
                        // A null body or data list leaves the current adapter, or an empty list,
                        // in place.
                        if (response.body() != null && response.body().getData() != null) {
                            List<Rank.data> list = response.body().getData();
                            scoreAdapter = new ScoreAdapter(list, getActivity());
                            listView.setAdapter(scoreAdapter);
                        }
                    } else
                        Log.d("HighScoreFragment", "initData: response.isFailed");
                }
            }

            @Override
            public void onFailure(Call<Rank> call, Throwable t) {
                Log.d("HighScoreFragment", "initData: onFailure");
            }
        });
    }

}
