/*
 * Runs one questionnaire paper. The paperId extra picks the title and the page type. onInitData
 * fetches the questions, and initView shuffles them into a pager that cannot be swiped while a
 * one-second timer counts elapsed time. Each page fragment calls back into backClick, setAnswer
 * and startReport, so the 1-based currentIndex and mData are the shared state that ties the pages
 * to the stored answers. setAnswer writes into the shuffled list and moves on one page;
 * startReport sends the whole list with the elapsed seconds and, on success, hands the returned
 * answerId to ResultActivity.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.adplus.AdPlusUtils;
import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;
import cn.drabevex.easyandroid.util.ToastUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.easyandroid.view.viewpager.EasyViewPager;
import cn.drabevex.easyandroid.view.viewpager.EasyViewPagerFragmentAdapter;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.Question;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import cn.drabevex.exam.ninetype.util.NineTypeUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuestionActivity extends EasyActivity {

    private EasyViewPager mViewPager;
    private EasyViewPagerFragmentAdapter<Question> mPagerAdapter;

    private TitleBar mTitleBar;
    private TextView mProgressText;
    private TextView mTime;
    private ProgressBar mProgressBar;

    private LoadingLayout mLoading;

    /**
     * 1-based number of the question on screen. The page position is always currentIndex - 1, and
     * backClick and setAnswer rely on that.
     */
    private int currentIndex = 1;
    /**
     * Holds this start value only until initView replaces it with the size of the fetched list.
     * onPageSelected uses it for the progress text and the ad points.
     */
    private int count = 93;
    private String mPaperId;

    /**
     * Questions in shuffled order. The pager shows them in this order, and setAnswer writes
     * answers into these same objects, which startReport later uploads.
     */
    private List<Question> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        mTitleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        mViewPager = ViewFindUtils.findView(activity, R.id.viewpager);
        mProgressText = ViewFindUtils.findView(activity, R.id.progressText);
        mTime = ViewFindUtils.findView(activity, R.id.question_time);
        mProgressBar = ViewFindUtils.findView(activity, R.id.progress_bar);
        mLoading = ViewFindUtils.findView(activity, R.id.loading_layout);

        // A paperId other than the two named constants, including a missing one, gets the third
        // title here and QuestionJudgmentFragment pages in the adapter.
        mPaperId = getIntent().getStringExtra("paperId");

        if(NineTypeUtils.PAPERID_CHILD.equals(mPaperId)) {
            mTitleBar.setTitle(R.string.question_type_child);

        } else if(NineTypeUtils.PAPERID_COMMON.equals(mPaperId)) {
            mTitleBar.setTitle(R.string.question_type_universal);

        } else {
            mTitleBar.setTitle(R.string.question_type_professional);

        }

        mTitleBar.setLeftAction(new TitleBar.BackAction(activity));

        // Builds one fragment per question. Only the PAPERID_COMMON paper uses
        // QuestionOptionFragment; every other paper uses QuestionJudgmentFragment. Both get a
        // 1-based index and the total as strings, which the fragments parse back with
        // Integer.parseInt.
        mPagerAdapter = new EasyViewPagerFragmentAdapter<Question>(getSupportFragmentManager()) {
            @Override
            public Fragment getFragment(int position) {
                if(NineTypeUtils.PAPERID_COMMON.equals(mPaperId)) {
                    return new QuestionOptionFragment(getRealItem(position)).put("index", (position + 1) + "").put("count", getCount() + "");

                } else {
                    return new QuestionJudgmentFragment(getRealItem(position)).put("index", (position + 1) + "").put("count", getCount() + "");

                }
            }
        };

        mViewPager.setOffscreenPageLimit(5);
        mViewPager.initPagerScroller(0);
        mViewPager.setAdapter(mPagerAdapter);
        // Swiping is off, so pages change only through setCurrentItem in backClick and setAnswer,
        // which keeps currentIndex in step with the answered question.
        mViewPager.setScrollable(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int j) {

            }

            @Override
            public void onPageSelected(int i) {
                // Turns the 0-based page into the 1-based index used everywhere else. The bar's
                // maximum was set to count in initView.
                currentIndex = i + 1;
                mProgressText.setText(currentIndex + "/" + count);
                mProgressBar.setProgress(currentIndex);

                // 播放广告
                if(currentIndex == (int)(count * 0.333333) || currentIndex == (int)(count * 0.666666)) {
                    // Ads load on two pages found by truncating count times one third and two
                    // thirds. For example, count 27 gives 8.999991 → 8 and 17.999982 → 17.
                    new AdPlus().loadInterstitialAd(activity, null);
                    new AdPlus().loadNativeAd(activity, ViewFindUtils.findView(view, R.id.layout_ad), null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setThemeColor(R.id.activity_question_layout);

        ViewFindUtils.setOnClickListener(activity, R.id.layout_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top layout skips the questions and opens ResultActivity, passing
                // whatever NineTypeUtils.getTestData returns for this paper as the answer extra.
                String answer = NineTypeUtils.getTestData(mPaperId);
                startActivity(new Intent(activity, ResultActivity.class).putExtra("answer", answer).putExtra("paperId", mPaperId));

            }
        });

        // Enables ad debug mode, then loads the banner into the same layout_ad container that page
        // changes also fill.
        AdPlusUtils.setDebugEnable(activity, true);

        // 加载横幅广告
        new AdPlus().loadBannerAd(activity, ViewFindUtils.findView(view, R.id.layout_ad), null);
    }

    @Override
    public void onInitData() {
        // Code 0 stores the list and builds the pages. Any other code, or an error, shows the
        // message in the loading layout, and tapping it runs onInitData again.
        mLoading.showLoadingText("");
        NineTypeHttpClient.getQuestionList(activity, mPaperId).observeToEasyList(Question.class).subscribe(new Consumer<EasyListEvent<Question>>() {
            @Override
            public void accept(EasyListEvent<Question> event) throws Throwable {
                if(event.code == 0) {
                    mLoading.hide();
                    mData = event.list;

                    initView();
                } else {
                    mLoading.showText(event.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onInitData();
                        }
                    });
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Throwable {
                mLoading.showText(e.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInitData();
                    }
                });
            }
        });
    }

    public void initView() {
        // 随机顺序
        Collections.shuffle(mData);

        // Shuffling comes first, so the pager, the answers and the upload all follow the random
        // order; each upload entry still carries the question's num. Progress restarts at 1 of the
        // real size, and the bar maximum is set to match.
        currentIndex = 1;
        count = mData.size();
        mProgressText.setText(currentIndex + "/" + count);
        mProgressBar.setProgress(currentIndex);
        mProgressBar.setMax(count);

        mPagerAdapter.setItems(mData);

        // interval(0, 1s) ticks at once, so excuteTime is 1 as soon as the pages show, then rises
        // each second on the main thread. startReport sends this value.
        mExcuteTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        excuteTime++;
                        mTime.setText(NineTypeUtils.second2Time(excuteTime));
                    }
                });

    }

    public void backClick() {
        // The first question has no previous page, so only a toast shows. Otherwise it jumps to
        // position currentIndex - 2; from question 3 (position 2) that is position 1, question 2.
        // onPageSelected then updates currentIndex.
        if(currentIndex == 1) {
            ToastUtils.show(activity, R.string.text_question_previous_error);
        } else {
            mViewPager.setCurrentItem(currentIndex - 2, false);
        }
    }

    public void setAnswer(String answer, String score) {
        // Stores the answer and score on the question of the current page.
        // setCurrentItem(currentIndex) is the next page because positions are 0-based: answering
        // question 3 moves to position 3, question 4. On the last question nothing moves, and the
        // fragment shows its report button instead.
        mData.get(currentIndex - 1).setAnswer(answer);
        mData.get(currentIndex - 1).setScore(score);

        if(currentIndex != mData.size()) {
            mViewPager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * Uploads every question, answered or not, with the elapsed seconds. A code of 0 opens the
     * result screen with the returned answerId and closes this screen. Any other code, or a failed
     * request, only shows a toast and keeps the answers.
     */
    public void startReport() {
        String answers = getUploadAnswer(mData);
        NineTypeHttpClient.answerAdd(activity, UserBaseUtils.getCurUser(this).getUserId(), mPaperId + "", answers, excuteTime + "")
                .observeToJson().subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject item) throws Throwable {
                if(GsonUtils.get(item, "code", 0) == 0) {
                    // Reads data.answerId, with "" when the field is absent.
                    String answerId = GsonUtils.get(GsonUtils.getJsonObject(item, "data"), "answerId", "");
                    startActivity(new Intent(activity, ResultActivity.class).putExtra("answerId", answerId).putExtra("paperId", mPaperId));
                    finish();

                } else {
                    ToastUtils.show(activity, "答案上传失败，请稍后再试.");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Throwable {
                ToastUtils.show(activity, "答案上传失败，请稍后再试.");
            }
        });
    }

    private String getUploadAnswer(List<Question> data) {
        // One object per question with num, answer and score, in the list's shuffled order,
        // serialized as a single JSON array string.
        JsonArray answers = new JsonArray();
        JsonObject object;
        for(Question item : data) {
            object = new JsonObject();
            object.addProperty("num", item.getNum());
            object.addProperty("answer", item.getAnswer());
            object.addProperty("score", item.getScore());
            answers.add(object);
        }
        return answers.toString();
    }

    /**
     * Timer subscription started in initView and the seconds it has counted; both are cleared in
     * onDestroy.
     */
    private Disposable mExcuteTimeDisposable;
    private long excuteTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval so it no longer writes to mTime once the screen is gone.
        if(mExcuteTimeDisposable != null) {
            mExcuteTimeDisposable.dispose();
            mExcuteTimeDisposable = null;
            excuteTime = 0;
        }
    }
}
