/*
 * Shows one of several record lists, chosen by the "code" Intent extra. Code 2 loads recharge
 * records from the server, 3 lists reading records from BookRecordDao, and 4 shows the cloud
 * bookshelf, reloaded in onResume, with a sync button. onCreate reads the signed-in user and
 * builds the per-user sync keys before initViews, because loading depends on the user.
 * fetchCmbookDetail keeps the book and refresh flag of a CmbookPaySDK detail request in fields the
 * shared detailListener can reach. The save, update and insert methods build or refresh BookRecord
 * rows from that detail or from a CloudBook. The sync button starts cloud syncing on a background
 * thread.
 */
package com.telsario.reader.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsario.obletec.CmbookPaySDK;
import com.telsario.obletec.CmbookPaySDK.CmbookDetailListener;
import com.telsario.obletec.model.CmContentInfo;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.adapter.RechargeRecordAdapter;
import com.telsario.reader.android.data.BookRecord;
import com.telsario.reader.android.data.CloudBook;
import com.telsario.reader.android.data.GlobalData;
import com.telsario.reader.android.data.RecordItem;
import com.telsario.reader.android.data.UserInfo;
import com.telsario.reader.android.db.BookRecordDao;
import com.telsario.reader.android.http.api.BookInfoRequest;
import com.telsario.reader.android.http.api.CloudRecordService;
import com.telsario.reader.android.http.api.RechargeRecordRequest;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的记录
 */
public class MyRecordActivity extends BaseActivity implements View.OnClickListener{

	ListView recordList;
	RecordAdapter recordAdapter ;
	private RelativeLayout syncLayout;
	private TextView syncButton ;
	private TextView countText ;
	
	/**
	 * Filled only for type 4, in onResume, from the cloud records of the current user.
	 */
	List records ;
	
	/**
	 * 记录类型
	 */
	int recordType = 0 ;
	
	/**
	 * Pattern used by toTimeMillis; because no Locale or TimeZone is given, parsing uses the
	 * device's default zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
	
	/**
	 * Book of the latest fetchCmbookDetail call; a second call before the first answer arrives
	 * overwrites it, along with refreshing.
	 */
	RecordItem currentBook = null ;
	
	/**
	 * cmcc接口返回的当前详情
	 */
	CmContentInfo contentInfo = null ;
	/**
	 * 刷新标识
	 */
	boolean refreshing = false ;
	/**
	 * Epoch millis of the last accepted sync tap; starting at 0 lets the first tap through.
	 */
	private Long lastSyncTime = 0L ;
	/**
	 * Read in onCreate from the per-user key, empty when never stored; syncCloud sends it with
	 * each request.
	 */
	String cloudSyncTime=null ;
	/**
	 * Read in onCreate, "0" when never stored.
	 */
	String cloudSyncLongTime=null ;
	
	/**
	 * Opened in onCreate under the unprefixed name "sync_time", before the two keys below get the
	 * user prefix.
	 */
	SharedPreferences prefs = null ;
	String syncTimeKey = "sync_time" ;
	String syncLongTimeKey = "sync_long_time" ;
	UserInfo user=null ;
	/**
	 * syncCloud sends pageNo and pageSize, 1 and 100 at the start.
	 */
	int pageNo = 1 ;
	private int pageSize = 100 ;
	
	boolean destroyed = false ;
	
	/**
	 * Size of the cloud list from the last onResume, shown by showRecordCount.
	 */
	private int recordCount = 0 ;
	
	/**
	 * fetchCmbookDetail empties these three; saveBookRecord and updateLocalRecord copy each one
	 * into a new record only when it is non-empty.
	 */
	String subscribeTag ;
	String sourceTag ;
	String orderType ;
	
	/**
	 * One listener instance serves every detail request, so the data of each request travels
	 * through currentBook, refreshing and the tag fields.
	 */
	private CmbookDetailListener detailListener = new RecordDetailListener(this);
	
	/**
	 * 将时间字符串转换为毫秒字符串，无法转换时返回当前时间
	 */
	String toTimeMillis(String time){
		// Example: "1500" has no "-" and is returned unchanged. A "-" string that matches the
		// pattern becomes its epoch millis. An empty string, or a "-" string that fails to parse,
		// falls through to the current time.
		if(StringUtil.isNotEmpty(time)){
			try {
				if(!time.contains("-")){
					return time;
				}
				try {
					time = String.valueOf(dateFormat.parse(time).getTime());
					return time;
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
			} catch (android.net.ParseException ex) {
				ex.printStackTrace();
			}
		}
		time = String.valueOf(System.currentTimeMillis());
		return time;
	}
	
	private void initViews() {
		// The default -1 matches no case, so no title is set here and nothing loads.
		recordType = getIntent().getIntExtra("code", -1);
		recordList = findViewById(R.id.record_list);
		countText = findViewById(R.id.record_count);
		syncLayout = findViewById(R.id.sync_layout);
		recordAdapter = new RecordAdapter(this,mActivity,null);
		switch (recordType) {
		case 2:
			tvTitle.setText("充值记录");
			break;
		case 3:
			tvTitle.setText("阅读记录");
			break;
		case 4:
			tvTitle.setText("云书架");
			// Only type 4 attaches recordAdapter here; types 2 and 3 set their adapter when they
			// load.
			recordList.setAdapter(recordAdapter);
			syncLayout.setVisibility(View.VISIBLE);
			syncButton = findViewById(R.id.sync_button);
			syncButton.setOnClickListener(this);
			break;
		default:
			break;
		}
		// Type 4 has no case in loadByType; its list is filled in onResume, which follows
		// onCreate.
		loadByType(recordType) ;
	}
	
	private void loadByType(int type) {
		switch (type) {
		case 2:
			loadRechargeRecords();
			break;
		case 3:
			loadRecords();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 保存读书
	 * @param book
	 * @param contentInfo
	 */
	void saveBookRecord(RecordItem book,CmContentInfo contentInfo){
		// Adds a row only when no cloud record exists for this id and type; an existing row is
		// left untouched. The lookup uses book's id, but the stored bookId comes from
		// contentInfo.getBid().
		if(BookRecordDao.getInstance().getCloudRecord(book.getBookId(),book.getType())==null){
			BookRecord record = new BookRecord();
			record.setChapterId(book.getChapterId());
			record.setChapterPosition(book.getChapterPosition());
			record.setChapterName(recordAdapter.chapterName(book));
			record.setChapterCount(String.valueOf(contentInfo.getChapterSize()));
			record.setChargeMode(contentInfo.getChargeMode());
			record.setFeeInfo("");
			record.author = contentInfo.getAuthor();
			record.extra = "";
			// Sets the shared GlobalData tag to "-" when it is empty; the record itself does not
			// use it.
			if(TextUtils.isEmpty(GlobalData.getInstance().tag)){
				GlobalData.getInstance().tag="-";
			}
			record.bookId = contentInfo.getBid();
			record.brief = String.valueOf(contentInfo.getBrief());
			record.cover = contentInfo.getBigCoverLogo();
			record.clickCount = String.valueOf(contentInfo.getClickValue());
			record.description = contentInfo.getLongDesc();
			record.hotValue = String.valueOf(contentInfo.getClickValue());
			// Status "0" maps to 连载中; any other value, including none, maps to 完结.
			if(TextUtils.equals(contentInfo.getStatus(), "0")){
				record.status = "连载中";
			}else{
				record.status = "完结";
			}
			record.name = contentInfo.getShowName();
			record.contentId = contentInfo.getId();
			record.typeCode = "0";
			record.source = "cmcc";
			record.statusCode = "0";
			record.checked = false;
			// Needs a signed-in user; user stays null when nobody was logged in at onCreate.
			record.userId = user.getUserId();
			record.account = user.getAccount();
			// These tags come from the activity fields that fetchCmbookDetail emptied; an empty
			// tag leaves the record's own value.
			if(StringUtil.isNotEmpty(subscribeTag)){
				record.subscribeTag = subscribeTag;
			}
			if(StringUtil.isNotEmpty(sourceTag)){
				record.sourceTag = sourceTag;
			}
			if(StringUtil.isNotEmpty(orderType)){
				record.orderType = orderType;
			}
			BookRecordDao.getInstance().addRecord(record);
		}
	}
	
	/**
	 * 请求所需参数
	 * @param book
	 */
	void fetchChapterInfo(RecordItem book,boolean refreshFlag){
		// Passes refreshFlag and book to BookInfoListener so the answer can be matched to this
		// book; needs a non-null user.
		new BookInfoRequest().request(book.getBookId(),GlobalData.getInstance().channel,GlobalData.getInstance().version,user.getAccount(),new BookInfoListener(this,refreshFlag,book), AppUtil.getRequestHeader(mActivity));
	}
	
	void updateCloudRecord(CloudBook cBook,RecordItem book){
		if(cBook!=null){
			// Looked up by the cloud book's id. A found record gets only chapter progress, author,
			// charge mode and fee info refreshed.
			BookRecord record = BookRecordDao.getInstance().getRecord(cBook.bookId, book.getType());
			if(record!=null){
				record.setChapterId(book.getChapterId());
				record.setChapterPosition(book.getChapterPosition());
				record.setChapterName(recordAdapter.chapterName(book));
				record.setChapterCount(book.getChapterCount());
				record.author = cBook.author;
				record.extra = "";
				record.setChargeMode(cBook.chargeMode);
				record.setFeeInfo(cBook.feeInfo);
			}else{
				record = new BookRecord();
				record.setChapterId(book.getChapterId());
				record.setChapterPosition(book.getChapterPosition());
				record.setChargeMode(cBook.chargeMode);
				record.setChapterName(recordAdapter.chapterName(book));
				record.setChapterCount(book.getChapterCount());
				record.setFeeInfo(cBook.feeInfo);
				record.author = cBook.author;
				record.extra = "";
				record.bookId = cBook.bookId;
				record.brief = cBook.brief;
				record.cover = cBook.cover;
				record.clickCount = cBook.clickCount;
				record.description = cBook.description;
				record.hotValue = cBook.hotValue;
				record.status = cBook.status;
				record.name = cBook.name;
				record.userId = user.getUserId();
				record.account = user.getAccount();
				// These locals shadow the activity fields, so the tags here come from the cloud
				// book, not from fetchCmbookDetail's state.
				String subscribeTag = cBook.subscribeTag;
		    		String orderType = cBook.orderType;
		    		String sourceTag = cBook.sourceTag;
		    		if(StringUtil.isNotEmpty(subscribeTag)){
		    			record.subscribeTag = subscribeTag;
		    		}
		    		if(StringUtil.isNotEmpty(orderType)){
		    			record.orderType = orderType;
		    		}
		    		if(StringUtil.isNotEmpty(sourceTag)){
		    			record.sourceTag = sourceTag;
		    		}
			}
			// Both branches clear checked and go through saveRecord, whether the row is new or
			// existing.
			record.checked = false;
			BookRecordDao.getInstance().saveRecord(record);
		}
	}
	
	/**
	 * 加载充值记录
	 */
	private void loadRechargeRecords(){
		// A new adapter for each load replaces whatever the list showed; the listener receives it
		// to fill in.
		RechargeRecordAdapter adapter = new RechargeRecordAdapter(MyRecordActivity.this);
		recordList.setAdapter(adapter);
		AppUtil.showLoading(mActivity);
		// With no signed-in user, the account is sent as null instead of failing here.
		new RechargeRecordRequest().request(user == null ? null : user.getAccount(), new RechargeRecordListener(this,adapter), AppUtil.getRequestHeader(mActivity));
	}
	
	/**
	 * 显示记录总数
	 * @param count
	 */
	final void showRecordCount(int count){
		// Example: count 3 gives 共记录<font color="#ff0000">3</font>本书, which Html.fromHtml renders
		// with the 3 in red.
		String text = "共记录<font color=\"#ff0000\">"+count+"</font>本书" ;
		countText.setText(Html.fromHtml(text));
	}
	
	/**
	 * 更新或保存本地记录
	 * @param book
	 */
	void updateLocalRecord(RecordItem book,CmContentInfo contentInfo){
		// Keyed by the book's own id and type; uses getRecord where saveBookRecord uses
		// getCloudRecord, and updates a found row in place.
		BookRecord record = BookRecordDao.getInstance().getRecord(book.getBookId(), book.getType());
		if(record!=null){
			record.setChapterId(book.getChapterId());
			record.setChapterPosition(book.getChapterPosition());
			record.setChapterName(recordAdapter.chapterName(book));
			// An existing record keeps its other fields; only chapter id, position, name and count
			// come from book.
			record.setChapterCount(book.getChapterCount());
		}else{
			
			record = new BookRecord();
			record.setChapterId(book.getChapterId());
			record.setChapterPosition(book.getChapterPosition());
			record.setChapterName(recordAdapter.chapterName(book));
			// New records take the chapter count from the CMCC detail, while existing ones take it
			// from book.
			record.setChapterCount(String.valueOf(contentInfo.getChapterSize()));
			record.setChargeMode(contentInfo.getChargeMode());
			record.setFeeInfo("");
			record.author = contentInfo.getAuthor();
			record.extra = "";
			if(TextUtils.isEmpty(GlobalData.getInstance().tag)){
				GlobalData.getInstance().tag="-";
			}
			record.bookId = contentInfo.getBid();
			record.brief = String.valueOf(contentInfo.getBrief());
			record.cover = contentInfo.getBigCoverLogo();
			record.clickCount = String.valueOf(contentInfo.getClickValue());
			record.description = contentInfo.getLongDesc();
			record.hotValue = String.valueOf(contentInfo.getClickValue());
			if(TextUtils.equals(contentInfo.getStatus(), "0")){
				record.status = "连载中";
			}else{
				record.status = "完结";
			}
			record.name = contentInfo.getShowName();
			record.contentId = contentInfo.getId();
			record.typeCode = "0";
			record.source = "cmcc";
			record.userId = user.getUserId();
			record.account = user.getAccount();
			if(StringUtil.isNotEmpty(subscribeTag)){
				record.subscribeTag = subscribeTag;
			}
			if(StringUtil.isNotEmpty(sourceTag)){
				record.sourceTag = sourceTag;
			}
			if(StringUtil.isNotEmpty(orderType)){
				record.orderType = orderType;
			}
		}
		
		// Applied to new and existing records alike before saveRecord.
		record.checked = false;
		BookRecordDao.getInstance().saveRecord(record);
	}
	
	void fetchCmbookDetail(RecordItem book,boolean refresh){
		CmbookPaySDK cmbookPaySDK = CmbookPaySDK.getInstance(mActivity);
		// The state is set before the async call so the listener can tie its answer to this book
		// and flag. The tags are emptied so values from an earlier book do not carry over.
		currentBook = book ;
		refreshing = refresh ;
		contentInfo = null ;
		subscribeTag = "" ;
		sourceTag = "" ;
		orderType = "" ;
		cmbookPaySDK.getCmbookDetail(book.getCmBookId(), detailListener);
	}
	
	/**
	 * 插入云端同步到的记录
	 * @param cBook
	 * @param book
	 */
	void insertCloudRecord(CloudBook cBook,RecordItem book){
		if(null != cBook){
			// Duplicates are skipped: when a cloud record with this id and type exists, nothing is
			// written.
			BookRecord record = BookRecordDao.getInstance().getCloudRecord(cBook.bookId, book.getType());
			if(null == record){
				record = new BookRecord();
				record.setChapterId(book.getChapterId());
				record.setChapterPosition(book.getChapterPosition());
				record.setChargeMode(cBook.chargeMode);
				record.setChapterName(recordAdapter.chapterName(book));
				record.setChapterCount(book.getChapterCount());
				record.setFeeInfo(cBook.feeInfo);
				record.author = cBook.author;
				record.extra = "";
				record.bookId = cBook.bookId;
				record.brief = cBook.brief;
				record.cover = cBook.cover;
				record.clickCount = cBook.clickCount;
				record.description = cBook.description;
				record.hotValue = cBook.hotValue;
				record.status = cBook.status;
				record.name = cBook.name;
				record.statusCode = "0";
				record.checked = false;
				record.userId = user.getUserId();
				record.account = user.getAccount();
				// The locals shadow the activity tag fields, so the cloud book's tags are used.
				String subscribeTag = cBook.subscribeTag;
	    		String orderType = cBook.orderType;
	    		String sourceTag = cBook.sourceTag;
	    		if(StringUtil.isNotEmpty(subscribeTag)){
	    			record.subscribeTag = subscribeTag;
	    		}
	    		if(StringUtil.isNotEmpty(orderType)){
	    			record.orderType = orderType;
	    		}
	    		if(StringUtil.isNotEmpty(sourceTag)){
	    			record.sourceTag = sourceTag;
	    		}
				BookRecordDao.getInstance().addRecord(record);
			}
		}
		
	}
	
	/**
	 * 加载阅读记录
	 */
	private void loadRecords(){
		// With no user the list is empty, so the toast below shows and the list is cleared.
		List dbRecords = user == null ? new ArrayList() : BookRecordDao.getInstance().getRecords(false, user.getUserId());
		List books = new ArrayList();
		// Only identity and display fields are copied; chapter progress does not reach RecordItem.
		for(BookRecord record : (List<BookRecord>) dbRecords){
			RecordItem book = new RecordItem();
			book.setCover(record.cover);
			book.setName(record.name);
			book.setAuthor(record.author);
			book.setCmBookId(record.getCmBookId());
			book.setSubscribeTag(record.subscribeTag);
			book.setContentId(record.contentId);
			book.setChargeMode(record.chargeMode);
			book.setBookId(record.bookId);
			book.setSource(record.source);
			books.add(book);
		}
		if(books.size()==0){
			AppUtil.showToast(mActivity, "当前记录为空！");
		}
		// The adapter is set even when the list is empty, replacing any earlier contents.
		recordList.setAdapter(recordAdapter);
		recordAdapter.setData(books);
	}
	
	/**
	 * One Runnable bound to this activity; each accepted sync tap starts it on a new Thread.
	 */
	RecordSyncTask syncTask = new RecordSyncTask(this);
	
	/**
	 * 同步数据到本地
	 */
	final void syncCloud(){
		// Needs a signed-in user, because user.getAccount() is called directly.
		CloudRecordService.getInstance().sync(
				user.getAccount(),cloudSyncTime, 
				pageNo, pageSize, new CloudSyncListener(this),
				AppUtil.getRequestHeader(mActivity) 
			);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_record,true,false);
		// The file name is read before the keys are prefixed, so all users share one "sync_time"
		// file and are kept apart only by key.
		prefs = mActivity.getSharedPreferences(syncTimeKey, Context.MODE_PRIVATE);
		user = ReaderApplication.getUser();
		String keyPrefix = "" ;
		if(user!=null){
			keyPrefix = user.getUserId()+"-";
		}
		// Example: user id 42 gives the keys 42-sync_time and 42-sync_long_time; with no user the
		// keys stay unprefixed.
		syncTimeKey = keyPrefix + syncTimeKey ;
		syncLongTimeKey = keyPrefix + syncLongTimeKey ;
		
		
		cloudSyncTime = prefs.getString(syncTimeKey, "");
		cloudSyncLongTime = prefs.getString(syncLongTimeKey, "0");
		// Runs after user is read, because loading the records depends on it.
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true ;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		switch (recordType) {
		case 4:
			// Cloud records are reloaded on every resume, so records inserted while away appear
			// when the screen returns. With nobody signed in there are none.
			records = user == null ? new ArrayList() : BookRecordDao.getInstance().getCloudRecords(user.getUserId());
			
			// recordCount drives both the empty toast and the header text.
			recordCount = records.size() ;
			
			if(recordCount==0){
				AppUtil.showToast(mActivity, "当前记录为空！");
			}
			recordAdapter.setData(records);
			showRecordCount(recordCount);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sync_button:
			if(!ReaderApplication.isLogin()){
				AppUtil.showToast(mActivity, "登录后享受云端保存记录");
			}else{
				//十秒内只能同步一次
				if((System.currentTimeMillis() - lastSyncTime)/1000 > 10){
					// Stamped at once, so repeated taps are refused even while the sync is still
					// running.
					lastSyncTime = System.currentTimeMillis();
					AppUtil.showToast(mActivity, "正在同步中...");
					//同步云端 
					new Thread(syncTask).start();
				}
			}
			break;

		default:
			break;
		}
		
	}

}
