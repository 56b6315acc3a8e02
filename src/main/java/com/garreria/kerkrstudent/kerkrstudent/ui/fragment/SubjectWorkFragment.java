/*
 * One subject page of the home screen. createView reads the subject number from the arguments, and
 * initData fills the header, creates the presenter and attaches the day list. onResume fetches the
 * week's questions through setActive, and the onQuestions result refills the list. Status from
 * outside arrives through updateStatus, which stores the values and shows them at once or, if the
 * views are not bound yet, when initData next runs.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.QuestionListPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.WrongQuestionAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.solvimex.kerkrstudent2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的一个科目页（1语文 2数学 3英语 4作文）：今日作业状态、剩余次数，以及本周每天的错题数，点击某天查看当天批改详情
 */
public class SubjectWorkFragment extends BaseFragment implements QuestionApi.QuestionCallback {

    /**
     * Index 0 holds no subject name, so subjects 1 to 4 index the array directly; a subjectType
     * outside 0 to 4 throws in initData.
     */
    private static final String[] SUBJECT_NAMES = {"", "语文", "数学", "英语", "作文"};

    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_remain)
    TextView tv_remain;
    @BindView(R.id.rv_days)
    RecyclerView rv_days;

    private int subjectType;
    private String subject;
    private QuestionApi.QuestionRequest presenter;
    private final List<QuestionListBean.QuestionItem> days = new ArrayList<>();
    private WrongQuestionAdapter adapter;
    private boolean active;
    private String status, remain, remainOil;

    /**
     * The subject number travels in the arguments, so it survives the fragment being recreated.
     */
    public static SubjectWorkFragment newInstance(int subjectType) {
        Bundle args = new Bundle();
        args.putInt("subject", subjectType);
        SubjectWorkFragment fragment = new SubjectWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subjectType = getArguments().getInt("subject");
        // Subject number 2, for example, becomes the code "02" used for the adapter and the
        // question request.
        subject = "0" + subjectType;
        return inflater.inflate(R.layout.fragment_subject_work, container, false);
    }

    @Override
    protected void initData(boolean isOnResume) {
        tv_subject.setText(SUBJECT_NAMES[subjectType]);
        presenter = new QuestionListPresenterImpl(this);
        adapter = new WrongQuestionAdapter(getContext(), days, subject);
        rv_days.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_days.setAdapter(adapter);
        // Replays a status that updateStatus stored while the views were unbound.
        if (status != null) {
            showStatus();
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * 今日状态（0未上传 1批改中 2已批改）、今日剩余次数和剩余课课油；页面还没有创建时先记下，创建后再显示
     */
    public void updateStatus(String status, String remain, String remainOil) {
        this.status = status;
        this.remain = remain;
        this.remainOil = remainOil;
        // tv_status is null before binding and after onDestroyView; in that case the stored values
        // are shown by initData.
        if (tv_status != null) {
            showStatus();
        }
    }

    private void showStatus() {
        switch (status) {
            case "0":
                tv_status.setText("今日未上传");
                break;
            case "1":
                tv_status.setText("批改中");
                break;
            case "2":
                tv_status.setText("已批改");
                break;
            default:
                tv_status.setText(status);
                break;
        }
        // With remain "3" and remainOil "12" this reads 今日剩余3次  课课油12L.
        tv_remain.setText("今日剩余" + remain + "次  课课油" + remainOil + "L");
    }

    /**
     * 页面回到前台时重新读取本周的错题天数；离开时置为不活跃
     */
    public void setActive(boolean active) {
        // Fetches only on the change from inactive to active, so repeated onResume calls without a
        // setActive(false) between them do not fetch again. presenter must already exist, which
        // holds once initData has run.
        if (active && !this.active) {
            presenter.getQuestions(UserSession.getInstance().getUserId(), subject);
        }
        this.active = active;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActive(true);
    }

    @Override
    public void onQuestions(QuestionListBean questions) {
        days.clear();
        // The list handed to the adapter is refilled in place, not replaced.
        days.addAll(questions.getQuestions());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void onDestroy() {
        // presenter is null if the view was never created.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
