/*
 * Shows a story's cover page: cover image, title and category, chapter count, publish state, view,
 * comment and follow counts, description and tags, dates, and a line chart of views over the last
 * 7 or 30 days. The data comes from the host NovelActivity's novelPageViewModel, whose novelDao
 * and novelViewDao live data are observed here and redrawn on each emission. Swipe-to-refresh and
 * returning from the edit screen both ask the activity or view model to reload. The 7-day and
 * 30-day buttons rebuild the chart from the cached novelViewDao value rather than loading again.
 */
package com.ixvotix.writereditor.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.db.chart.animation.Animation
import com.db.chart.model.LineSet
import com.db.chart.renderer.AxisRenderer
import com.db.chart.tooltip.Tooltip
import com.db.chart.util.Tools
import com.db.chart.view.LineChartView
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.EditNovelActivity
import com.ixvotix.writereditor.activity.NovelActivity
import com.ixvotix.writereditor.dao.Story
import com.ixvotix.writereditor.util.DateHelper
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.pow

/**
 * The fragment casts requireActivity() to NovelActivity throughout, so it must only be hosted by
 * that activity.
 */
class NovelCoverFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

    }

    /**
     * The period buttons get their listeners before the observers are registered, because the
     * novelViewDao observer fires a click on the 7-day button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_novel_cover, container, false)
        setupReportSelectButton(rootView)
        setupViewModel(rootView)
        setupSwipeRefresh(rootView)
        setupMagicButton(rootView)
        return rootView
    }

    // Tapping the last-update label 15 times reveals the story id
    private fun setupMagicButton(rootView: View) {
        // The counter is local to this view, so it starts at zero again each time the view is
        // recreated. The text is extended only on exactly the 15th tap, not on later taps.
        var clickCounter = 0
        rootView.findViewById<TextView>(R.id.tv_last_update).setOnClickListener{
            clickCounter++
            if(clickCounter == 15){
                rootView.findViewById<TextView>(R.id.tv_last_update).text = rootView.findViewById<TextView>(R.id.tv_last_update).text.toString() + "\n" + (requireActivity() as NovelActivity).storyId
            }
        }
    }

    /**
     * Both the header and the view statistics reload from the network. Both observers clear the
     * spinner, so it stops as soon as either one emits.
     */
    private fun setupSwipeRefresh(rootView: View) {
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener {
                (requireActivity() as NovelActivity).novelPageViewModel.loadNovelHeaderAndChapterList(
                    page = 1
                    , forceNetwork = true)
                (requireActivity() as NovelActivity).novelPageViewModel.loadViewStat(forceNetwork = true)
            }
    }

    /**
     * Each button gives itself the orange background and white text, resets the other to
     * transparent and black, and then rebuilds the chart. The colour changes are skipped when the
     * fragment has no context, but the chart is still rebuilt.
     */
    private fun setupReportSelectButton(rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_7day).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_7day).setBackgroundResource(R.drawable.bg_btn_solid_orange)
            context?.let{
                requireView().findViewById<TextView>(R.id.tv_7day).setTextColor(ContextCompat.getColor(it, R.color.White))
                requireView().findViewById<TextView>(R.id.tv_30day).setBackgroundColor(ContextCompat.getColor(it, R.color.transparent))
                requireView().findViewById<TextView>(R.id.tv_30day).setTextColor(ContextCompat.getColor(it, R.color.Black))
            }
            setupLineChartDataSet(false)
        }
        rootView.findViewById<TextView>(R.id.tv_30day).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_30day).setBackgroundResource(R.drawable.bg_btn_solid_orange)
            context?.let{
                requireView().findViewById<TextView>(R.id.tv_30day).setTextColor(ContextCompat.getColor(it, R.color.White))
                requireView().findViewById<TextView>(R.id.tv_7day).setBackgroundColor(ContextCompat.getColor(it, R.color.transparent))
                requireView().findViewById<TextView>(R.id.tv_7day).setTextColor(ContextCompat.getColor(it, R.color.Black))
            }
            setupLineChartDataSet(true)
        }

    }

    /**
     * Builds three parallel lists from the cached view statistics: short axis labels, view counts,
     * and full date labels for the tooltip. Each non-null item adds to all three, so an index into
     * the chart data is also an index into fullLabelsArrayList.
     */
    private fun setupLineChartDataSet(is30Days: Boolean) {
        val value = (requireActivity() as NovelActivity).novelPageViewModel.novelViewDao.value
        val label = ArrayList<String>()
        val dataSet = ArrayList<Float>()
        var fullLabelsArrayList = ArrayList<String>()
        // For example, the 7-day view has counter 6, so at least 7 entries are needed and indices
        // 6 down to 0 are read. Entry 0 is therefore plotted last, at the right end.
        var counter= if(is30Days) 29 else 6
        // Entries 0..counter are read, so counter + 1 items are needed
        if((value?.views?.size ?: 0) > counter){
            for(i in counter downTo 0){
                value?.let { novelViewsDao ->
                    novelViewsDao.views?.let { arrayList ->
                        arrayList[i]?.let { item ->
                            if(is30Days){
                                // In the 30-day view only entries 4, 14 and 24 get an axis label;
                                // the other 27 points get an empty label so the axis is not
                                // crowded.
                                if(i == 4 || i == 14 || i == 24){
                                    label.add(DateHelper.format(item.time,"%d %*_m"))
                                }else{
                                    label.add("")
                                }
                            }else{
                                label.add(DateHelper.format(item.time,"%d %*_m"))
                            }
                            // A null view count is plotted as 0.
                            dataSet.add(item.view?.toFloat() ?: 0f)
                            fullLabelsArrayList.add(DateHelper.dateInThai(item.time))
                        }
                    }
                }

            }
        }else{
            // When there are too few entries, a flat line of counter + 1 zero points is drawn,
            // with blank axis labels and today's date as every tooltip label.
            for(i in 0..counter){
                label.add("")
                dataSet.add(0f)
                fullLabelsArrayList.add(DateHelper.format(Calendar.getInstance(),"%d %*_m %_y"))
            }
        }


        // LineSet takes the labels and values as arrays of equal length, which the parallel lists
        // guarantee.
        val l1: LineSet = LineSet(label.toTypedArray(), dataSet.toFloatArray())
        try {
            setupLineChart(l1, fullLabelsArrayList)

        }catch (e: NullPointerException){
        }


    }

    /**
     * Starts the view statistics load for the activity's storyId. The header data is expected to
     * be loaded elsewhere, as only novelDao is observed here.
     */
    private fun setupViewModel(rootView: View) {
        val novelPageViewModel = (requireActivity() as NovelActivity).novelPageViewModel
        // The observers are bound to the view's lifecycle, so they only deliver once it is
        // started. By then onCreateView has returned and requireView() does not throw.
        novelPageViewModel.novelDao.observe(viewLifecycleOwner,
            Observer {
                // An emission with no story leaves every section unchanged but still stops the
                // refresh spinner.
                val story = it?.story
                story?.let {
                    setupCoverImage(it, rootView)
                    setupDetailSection(it)
                    setupStatSection(it)
                    setupDescriptionSection(it)
                    setupEditNovelButton(it)
                    setupDateSection(it)
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            })
        novelPageViewModel.novelViewDao.observe(viewLifecycleOwner,
            Observer {
                // Each new statistics value resets the selection to 7 days and redraws the chart
                // through that button's listener.
                requireView().findViewById<TextView>(R.id.tv_7day).callOnClick()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            })
        // Without forceNetwork, this load may be served from a cache.
        novelPageViewModel.loadViewStat((requireActivity() as NovelActivity).storyId)
    }



    /**
     * Clears the previous data and tooltips, styles and fills the chart, fits the Y axis to the
     * data, and shows the chart. Once the chart is shown, a tooltip is pinned on the latest
     * non-zero entry.
     */
    private fun setupLineChart(dataSet: LineSet, fullLabelsArrayList: ArrayList<String>) {
        requireView().findViewById<LineChartView>(R.id.cover_line_chart_view)?.reset()
        requireView().findViewById<LineChartView>(R.id.cover_line_chart_view)?.dismissAllTooltips()
        val toolTip: Tooltip = Tooltip(context, R.layout.tooltip_line_chart_income_label, R.id.tv_value)
        toolTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP)
        toolTip.setDimensions(Tools.fromDpToPx(150f).toInt(), Tools.fromDpToPx(60f).toInt())

        toolTip.setPivotX(Tools.fromDpToPx(65f) / 2)
        toolTip.setPivotY(Tools.fromDpToPx(25f))
        // An empty set returns before anything is added, so the chart stays in its reset state.
        if(dataSet.size() < 1)return
        context?.let {
            dataSet.setColor(ContextCompat.getColor(it, R.color.DekD))
                .setDotsColor(ContextCompat.getColor(it, R.color.DekD))
                .setThickness(5f)
        }


        val chart = requireView().findViewById<LineChartView>(R.id.cover_line_chart_view)
        chart.reset()
        // Y labels use grouping separators, for example 12345 becomes 12,345. The grid has 10
        // horizontal rows and no vertical columns.
        chart.setLabelsFormat(DecimalFormat("#,###"))
        val gridPaint = Paint()
        gridPaint.setColor(Color.parseColor("#D3D3D3"))
        gridPaint.setStyle(Paint.Style.STROKE)
        gridPaint.setAntiAlias(true)
        gridPaint.setStrokeWidth(Tools.fromDpToPx(.8f))
        chart.setGrid(10, 0, gridPaint)
        chart.addData(dataSet)
        try{
            chart.notifyDataUpdate()
        }catch (e: Exception){

        }
        // Tapping a point writes its full date and its count into the text views found under the
        // chart. The tooltip is added to the chart as a child view. The count is formatted with US
        // grouping, for example 1234.0 becomes 1,234.
        chart.setOnEntryClickListener { setIndex, entryIndex, rect ->
            try {
                chart.findViewById<LineChartView>(R.id.cover_line_chart_view)
                    .findViewById<TextView>(R.id.tv_value_x)
                    .text = fullLabelsArrayList[entryIndex]
                chart.findViewById<LineChartView>(R.id.cover_line_chart_view)
                    .findViewById<TextView>(R.id.tv_value_y)
                    .text = NumberFormat.getNumberInstance(Locale.US)
                    .format(dataSet.getValue(entryIndex).toString().toDouble())
            } catch (e: Exception) {

            }
        }
        chart.setOnClickListener{
            chart.findViewById<LineChartView>(R.id.cover_line_chart_view)?.dismissAllTooltips()
        }
        // The Y-axis step is a power of ten one digit shorter than the peak. For example, a max of
        // 4321 has 4 digits, giving a step of 10^3 = 1000 and an axis from 0 to 4321. Any max
        // below 30 uses a fixed 0 to 30 axis with a step of 10.
        var max = 0f
        for (i in 0 until dataSet.size() ) {
            if(max < dataSet.getValue(i)) max = dataSet.getValue(i)
        }
        val maxDigit = max.toInt().toString().length
        val divToDec = (maxDigit - 1)
        var longDigit = (10.0).pow(divToDec)
        if (max < 30) chart.setAxisBorderValues(0f, 30f, 10f)
        else chart.setAxisBorderValues(0f, max, longDigit.toFloat())
        // Runs as the end action of the zero-length show animation, after the chart has placed its
        // entries, so getEntriesArea can supply the anchor rectangle.
        val r = Runnable {
            if(dataSet.size() < 1) return@Runnable
            try{
                chart.removeView(toolTip)
                // Show the tooltip on the last non-zero entry
                var position = dataSet.size() - 1
                // Scans backwards from the last index and stops at the first non-zero value. If
                // every value is zero, position stays at the last index. For example, the values
                // [3, 0, 5, 0] give position 2.
                position.let {
                    for (i in position downTo 0) {
                        if (dataSet.getValue(i) != 0f) {
                            position = i
                            return@let
                        }
                    }
                }
                // Only one LineSet is ever added, so set index 0 is the one being charted.
                val currentArea = chart?.getEntriesArea(0)
                toolTip.prepare(currentArea?.get(position), dataSet.getValue(position))
                chart.showTooltip(toolTip, true)
                chart.findViewById<LineChartView>(R.id.cover_line_chart_view)
                    .findViewById<TextView>(R.id.tv_value_x)
                    .text = fullLabelsArrayList[position]
                chart.findViewById<LineChartView>(R.id.cover_line_chart_view)
                    .findViewById<TextView>(R.id.tv_value_y)
                    .text = NumberFormat.getNumberInstance(Locale.US)
                    .format(dataSet.getValue(position).toString().toDouble())

            }catch (e: Exception){

            }
        }
        // Axis lines are hidden, but labels are still drawn outside the plot area.
        try{
            requireView().findViewById<LineChartView>(R.id.cover_line_chart_view)?.apply {
                setYAxis(false)
                setXAxis(false)
                setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                setTooltips(toolTip)
            }?.show(Animation().setInterpolator(BounceInterpolator()).setDuration(0).withEndAction(r))
        }catch (e: Exception){

        }

    }

    /**
     * The listener captures the story from this emission, so a later emission replaces it with a
     * fresh listener.
     */
    private fun setupEditNovelButton(story: Story) {
        requireView().findViewById<TextView>(R.id.tv_edit_novel)?.setOnClickListener {
            val intent = Intent(context,EditNovelActivity::class.java)
            intent.putExtra("novelId",story.id)
            intent.putExtra("novelTitle",story.title)
            // Request code 1. onActivityResult refreshes on any result, regardless of request or
            // result code.
            startActivityForResult(intent,1)
        }
    }

    /**
     * createAt and updateAt must match the pattern, which has a numeric zone offset such as +0700.
     * The last-update label is rewritten here on every story emission, which also drops any text
     * appended by the 15-tap handler.
     */
    private fun setupDateSection(story: Story) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        requireView().findViewById<TextView>(R.id.tv_create_date).text = "วันที่เปิดเรื่อง " + DateHelper.getDateString(simpleDateFormat.parse(story.createAt), false)
        requireView().findViewById<TextView>(R.id.tv_last_update).text = "อัปเดตล่าสุด " + DateHelper.getDateString(simpleDateFormat.parse(story.updateAt), true)
    }

    private fun setupDescriptionSection(story: Story) {
        // A null or whitespace-only description shows "-".
        requireView().findViewById<TextView>(R.id.tv_preface).text = if(story.description.isNullOrBlank()) "-" else story.description
        val tagString: StringBuilder = StringBuilder("")
        story.tags?.let {
            for (tag: String in it) {
                // Each tag is prefixed with # and followed by two spaces. For example, [a, b]
                // becomes "#a  #b  ". No tags gives an empty label.
                tagString.append("#").append(tag).append("  ")
            }
        }
        requireView().findViewById<TextView>(R.id.tv_tags).text = tagString.toString()
    }

    private fun setupStatSection(story: Story) {
        // A count of exactly 0 shows "--". Any other count is shown with US grouping.
        requireView().findViewById<TextView>(R.id.tv_view_count).text = if (story.viewCount?.overall == 0) "--" else NumberFormat.getNumberInstance(Locale.US).format(story.viewCount?.overall)
        requireView().findViewById<TextView>(R.id.tv_comment_count).text = if (story.commentCount?.overall == 0) "--" else NumberFormat.getNumberInstance(Locale.US).format(story.commentCount?.overall)
        requireView().findViewById<TextView>(R.id.tv_follow_count).text = if (story.favoriteCount == 0) "--" else NumberFormat.getNumberInstance(Locale.US).format(story.favoriteCount)
        // The vote count has no source here and always shows "--".
        requireView().findViewById<TextView>(R.id.tv_vote_count).text = "--"
    }

    private fun setupDetailSection(story: Story) {
        requireView().findViewById<TextView>(R.id.tv_novel_title).text = story.title
        requireView().findViewById<TextView>(R.id.tv_category).text = story.categorySubTitle
        // Only the type story_short replaces the chapter count with a fixed label.
        if (story.type != "story_short"){
            requireView().findViewById<TextView>(R.id.tv_chapter_count).text = NumberFormat.getNumberInstance(Locale.US).format(story.totalChapter) + " ตอน"
        }else{
            requireView().findViewById<TextView>(R.id.tv_chapter_count).text = "เรื่องสั้น"
        }
        // Each branch sets the state icon as a side effect and then yields the label text. Banned
        // takes precedence over hidden, and anything else counts as published.
        requireView().findViewById<TextView>(R.id.tv_publish_state).text = if (story.state?.banned == true){
            requireView().findViewById<TextView>(R.id.tv_publish_state).setCompoundDrawablesWithIntrinsicBounds(context?.let { ContextCompat.getDrawable(it, R.drawable.cover_chapter_status_ban) }, null, null, null)
            getString(R.string.state_banned)
        }else if(story.settings?.hidden == true){
            requireView().findViewById<TextView>(R.id.tv_publish_state).setCompoundDrawablesWithIntrinsicBounds(context?.let { ContextCompat.getDrawable(it, R.drawable.cover_chapter_status_hidden) }, null, null, null)
            getString(R.string.state_close_not_read)
        }else{
            requireView().findViewById<TextView>(R.id.tv_publish_state).setCompoundDrawablesWithIntrinsicBounds(context?.let { ContextCompat.getDrawable(it, R.drawable.cover_chapter_status_publish) }, null, null, null)
            getString(R.string.state_open_read)
        }
    }

    /**
     * Loads the cover with 16-pixel rounded corners into the cover view. The listener also copies
     * the result, or the placeholder on failure, into the background view. Both callbacks return
     * false, so Glide still performs its normal target and error handling.
     */
    private fun setupCoverImage(story: Story, rootView: View) {
        context?.let {
            Glide.with(it).load(story.coverImage)
                .transform(RoundedCorners(16))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {

                        rootView.findViewById<ImageView>(R.id.iv_background).setImageResource(R.drawable.novel_cover_place_holder)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        rootView.findViewById<ImageView>(R.id.iv_background).setImageDrawable(resource)
                        return false
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.novel_cover_place_holder).into(requireView().findViewById<ImageView>(R.id.iv_novel_cover))
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            NovelCoverFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * Asks the host activity to reload after any started activity returns, including a cancelled
     * edit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (requireActivity() as NovelActivity).refresh()
    }
}
