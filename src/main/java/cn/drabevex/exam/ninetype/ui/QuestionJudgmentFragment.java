/*
 * Shows one question of any paper other than PAPERID_COMMON with five answer buttons and forwards
 * every tap to the hosting QuestionActivity. The question travels as a Serializable "data"
 * argument set by putData, while index and count come from the adapter's put calls. onViewCreated
 * reads them back and stores each button's answer value as its view tag. A tap on an answer sends
 * that tag with score "1" to setAnswer and, on the last question, also reveals the report button.
 */
package cn.drabevex.exam.ninetype.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.drabevex.easyandroid.EasyFragment;
import cn.drabevex.easyandroid.bind.BindUtils;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.BundleUtils;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.Question;

public class QuestionJudgmentFragment extends EasyFragment implements View.OnClickListener {
    private TextView mReport;

    /**
     * 1-based position and total, parsed from the "index" and "count" arguments the adapter sets.
     * If either is missing, Integer.parseInt receives "" and throws.
     */
    private int currentIndex;
    private int count;

    public QuestionJudgmentFragment(Question question) {
        put("themeColor", "");
        put("title", "");
        put("showTitleBar", "0");
        put("showBackAction", "1");
        put("searchLayoutMode", "");

        putData(question);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_judgment, container, false);

        // 绑定注解
        BindUtils.bind(this, view);

        // Kept so onClick can show the report button, which appears only after the last question
        // is answered.
        mReport = ViewFindUtils.findView(view, R.id.btn_report);

        ViewFindUtils.setOnClickListener(view, R.id.btn_back, this);
        ViewFindUtils.setOnClickListener(view, R.id.btn_report, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_a, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_b, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_c, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_d, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_e, this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Question item = (Question) getArguments().getSerializable("data");
        currentIndex = Integer.parseInt(BundleUtils.getExtra(getArguments(), "index", ""));
        count = Integer.parseInt(BundleUtils.getExtra(getArguments(), "count", ""));

        // The title is prefixed with the 1-based number and "、".
        ViewFindUtils.setTextFt(view, R.id.question_title, currentIndex + "、" + item.getTitle());

        // Each tag is the value sent as the answer when its button is tapped. The first three come
        // from the question's options; the last two are the fixed strings "-2" and "-3".
        ViewFindUtils.setTag(view, R.id.question_option_a, item.getOptions().get(0).getValue());
        ViewFindUtils.setTag(view, R.id.question_option_b, item.getOptions().get(0).getValue());
        ViewFindUtils.setTag(view, R.id.question_option_c, item.getOptions().get(1).getValue());
        ViewFindUtils.setTag(view, R.id.question_option_d, "-2");
        ViewFindUtils.setTag(view, R.id.question_option_e, "-3");
    }

    @Override
    public void onClick(View v) {
        // Casting activity to QuestionActivity ties this fragment to that screen.
        if(v.getId() == R.id.btn_back) {
            ((QuestionActivity)activity).backClick();

        } else if(v.getId() == R.id.btn_report) {
            ((QuestionActivity)activity).startReport();

        } else if(v.getId() == R.id.question_option_a ||
                v.getId() == R.id.question_option_b ||
                v.getId() == R.id.question_option_c ||
                v.getId() == R.id.question_option_d ||
                v.getId() == R.id.question_option_e) {
            // The tag becomes the answer and the score is always "1". setAnswer does not move past
            // the last page, so when currentIndex == count the report button is shown instead.
            String value = (String)v.getTag();
            ((QuestionActivity)activity).setAnswer(value, "1");

            if(currentIndex == count) {
                mReport.setVisibility(View.VISIBLE);
            }
        }
    }

    public EasyFragment putData(Question item) {
        // Reuses any bundle EasyFragment already holds, so values stored by put stay next to
        // "data". A null question leaves "data" unset.
        if(bundle == null) {
            bundle = new Bundle();
        }
        if(item != null) {
            bundle.putSerializable("data", item);
        }
        this.setArguments(bundle);
        return this;
    }
}
