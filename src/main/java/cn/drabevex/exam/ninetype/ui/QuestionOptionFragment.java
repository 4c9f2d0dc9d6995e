/*
 * Shows one question of the PAPERID_COMMON paper as two labelled options and sends taps back to
 * the hosting QuestionActivity. The question arrives as a Serializable "data" argument via
 * putData, and index and count arrive via put. onViewCreated fills the two option buttons with
 * text and stores each option's value as the button tag. Tapping an option passes that tag and
 * score "1" to setAnswer; on the last question the report button also appears, and tapping it
 * calls startReport.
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
import cn.drabevex.easyandroid.bind.annotation.event.OnClick;
import cn.drabevex.easyandroid.util.BundleUtils;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.Question;

public class QuestionOptionFragment extends EasyFragment implements View.OnClickListener {
    private TextView mReport;

    /**
     * 1-based position and total from the "index" and "count" arguments. Both are required, since
     * Integer.parseInt throws on the "" default.
     */
    private int currentIndex;
    private int count;

    public QuestionOptionFragment(Question question) {
        put("themeColor", "");
        put("title", "");
        put("showTitleBar", "0");
        put("showBackAction", "1");
        put("searchLayoutMode", "");

        putData(question);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_option, container, false);

        // 绑定注解
        BindUtils.bind(this, view);

        // Held so onClick can reveal the report button after the last answer.
        mReport = ViewFindUtils.findView(view, R.id.btn_report);

        ViewFindUtils.setOnClickListener(view, R.id.btn_back, this);
        ViewFindUtils.setOnClickListener(view, R.id.btn_report, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_a, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_b, this);
        ViewFindUtils.setOnClickListener(view, R.id.question_option_c, this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Question item = (Question) getArguments().getSerializable("data");
        currentIndex = Integer.parseInt(BundleUtils.getExtra(getArguments(), "index", ""));
        count = Integer.parseInt(BundleUtils.getExtra(getArguments(), "count", ""));

        // Unlike the judgment page, the title has no number prefix. Each option line reads the
        // option's index, "、", a tab, then its answer text.
        ViewFindUtils.setTextFt(view, R.id.question_title, item.getTitle());
        ViewFindUtils.setTextFt(view, R.id.question_option_a, item.getOptions().get(0).getIndex() + "、\t" + item.getOptions().get(0).getAnswer());
        // The tag is the option's value, which becomes the stored answer when tapped.
        ViewFindUtils.setTag(view, R.id.question_option_a, item.getOptions().get(0).getValue());

        ViewFindUtils.setTextFt(view, R.id.question_option_b, item.getOptions().get(1).getIndex() + "、\t" + item.getOptions().get(1).getAnswer());
        ViewFindUtils.setTag(view, R.id.question_option_b, item.getOptions().get(1).getValue());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back) {
            ((QuestionActivity)activity).backClick();

        } else if(v.getId() == R.id.btn_report) {
            ((QuestionActivity)activity).startReport();

        } else if(v.getId() == R.id.question_option_a ||
                v.getId() == R.id.question_option_b ||
                v.getId() == R.id.question_option_c) {
            // Reads the tag set in onViewCreated and records it with a fixed score of "1".
            // setAnswer moves to the next page except on the last one, where the report button is
            // shown here instead.
            String value = (String)v.getTag();
            ((QuestionActivity)activity).setAnswer(value, "1");

            if(currentIndex == count) {
                mReport.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({})
    public void onRadioClick(View view) {
    }

    public EasyFragment putData(Question item) {
        // Reuses any bundle EasyFragment already holds, so earlier put values survive. A null
        // question leaves "data" unset, and onViewCreated would then fail when it reads the
        // question.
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
