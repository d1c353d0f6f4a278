/*
 * Shows a modal consent prompt. It loads the privacy policy page into an embedded WebView and
 * offers two links that open the full terms and privacy pages in MyWebActivity, plus refuse and
 * agree buttons. Every constructor builds the whole view right away, so the page starts loading
 * before show() is called. A caller learns about agreement only through the listener set with
 * setOnAgreeButtonClickListener. Refusing just dismisses the dialog.
 */
package com.tellalin.wastebattery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;

/**
 * 提示弹框
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Context passed to the constructor, reused by onClick to start MyWebActivity.
     */
    private Context mContext;
    /**
     * Stays null until a caller sets it, and while it is null tapping agree does nothing.
     */
    private OnAgreeButtonClickListener onAgreeButtonClickListener;

    /**
     * Each constructor stores the context before initView, so onClick can use it from the first
     * tap.
     */
    public TipsDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView(context);
    }

    protected TipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    /**
     * Inflates the layout with no parent, sends clicks from all four text views to this dialog,
     * and sets up the WebView before the content is attached.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tips, null);
        TextView tv_consent_clause = view.findViewById(R.id.id_tv_consent_clause);
        TextView tv_privacy_policy = view.findViewById(R.id.id_tv_privacy_policy);
        TextView tv_no_agree = view.findViewById(R.id.id_tv_no_agree);
        TextView tv_agree = view.findViewById(R.id.id_tv_agree);
        WebView id_web_view = view.findViewById(R.id.id_web_view);

        setWebView(id_web_view);

        tv_consent_clause.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tv_no_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        // Must come before the content view is set, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // Touches outside the dialog leave it open. The back key still follows the cancelable
        // setting given to the constructor, which defaults to cancelable.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets up the WebView and starts loading the privacy policy page in it.
     */
    private void setWebView(WebView webView) {
        // Together with the wide viewport on the next line, the page is laid out at its own
        // viewport width and then zoomed out to fit the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDisplayZoomControls(false);  // 不显示缩放按钮
        webView.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Turns on JavaScript so scripts in the loaded page run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true); //支持缩放
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件
        // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from Lollipop (API 21), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        DisplayMetrics dm = new DisplayMetrics();

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码格式

        // Loading starts here while the dialog is being built, so the page may already be in
        // progress when the caller shows the dialog.
        webView.loadUrl(InterfaceUrl.getPolicyUrl("//privacyPolicy.html"));
    }

    String html = "只有您在第一次使用本APP或本APP用户服务协议和隐私政策发生更新或改变时，您才会看到本弹框。请您详细阅读《用户服务协议》和《隐私政策》，并及时了解本次更新的内容，保证您的个人隐私权限不受侵犯。</br>\n" +
            "<p><strong>一、用户隐私政策主要内容包括以下内容：</strong></p>\n" +
            "<p><strong>1.相机/摄像头的权限。您可在开启相机/摄像头权限后使用该功能进行拍摄照片或视频，用于评论、分享、发布各类信息等功能。请您知晓，即使您已同意开启相机/摄像头权限，我们也仅会在您主动拍摄、录制、发布各类信息时，使用相机/摄像头获取信息。</strong></p>\n" +
            "<p><strong>2.相册（图片库/视频库）的图片/视频访问及上传的权限。您可在开启相册权限后使用该功能上传您的照片/图片/视频，以实现更换头像、发表评论、发布各类信息或与客服沟通提供证明等功能。我们可能会通过您所上传的照片/图片来识别您需要商品或服务；或使用包含您所上传照片、图片的评论信息。为实现您的出售或供求信息等链接分享需求，我们可能会在设备本地读取您最近一次主动保存的图片链接地址。</strong></p>\n" +
            "<p><strong>3.存储权限。我们向您申请获取此权限，目的是为了保障客户端的稳定运行。在您开启我们可读取/写入您设备存储的权限后，我们将自您设备存储空间内读取或向其中写入图片、文件等必要信息，用于向您提供信息发布或本地数据缓存等功能。</strong></p>\n" +
            "<p><strong>4.设备信息权限。我们读取您的电话状态是为了保障您的账户与使用安全。您可在APP内直接拨打客服电话或信息发布人电话，快速与生意伙伴取得联系。当您开启此权限后我们会读取您的设备识别码。开启后，将于您的账号相关联，会读取您手机设备标识（IMEI、MS）、IP地址、网络状态及MAC地址和手机号码，包括管理您账号的登录设备。</strong></p>\n" +
            "<p><strong>5.信息推送权限。我们向您申请获取此权限，目的是为让你更及时的收到APP内的最新信息通知、系统通知、回复的评论通知、客户留言通知，以便于您及时回复客户，得到更好的用户体验。</strong></p>\n" +
            "<p><strong>您可通过APP内【我的--设置--推送设置或权限说明】来开启或关闭以上功能权限，关闭这些功能权限不会影响您使用、浏览APP的基本服务。</strong></p>\n" +

            "<p><strong>二、个人信息收集及使用</strong></p>\n" +
            "在您使用我们的产品及/或服务时，我们需要/可能需要收集和使用的您的个人信息：</br>\n" +
            "<p><strong>（一）账号的注册</strong></p>\n" +
            "您在进行账号注册时，我们需要收集您注册时填写的个人电话号码以及您设置的账号密码，用于创建您的账号。注册成功后，您的个人电话号码即为您的账号，您可通过输入账号和密码或使用发送的手机验证码登录。 </br>\n" +
            "<p><strong>（二）订单管理功能</strong></p>\n" +
            "您在我们的APP中订购具体服务时，我们会通过系统为您生成购买该服务的订单。在下单过程中，您需至少提供您的收货人姓名、收货地址、收货人联系电话，对于部分特殊类型的商品和服务您还需要提供该商品或服务所必需的其他信息。同时该订单中会载明您所购买的商品/服务信息、具体订单号、订单创建时间、您应支付的金额、您的备注信息。我们收集这些信息是为了帮助您顺利完成交易、保障您的交易安全、便于您查询订单信息、提供客服与售后服务及其他我们明确告知的目的。为便于您了解、查询订单信息并对订单信息进行管理，我们会收集您在使用我们服务过程中产生的订单信息用于向您展示及便于您对订单进行管理。 您可额外填写/选择包括其他联系电话、收货时间在内的更多附加信息以确保商品或服务或增值税发票的准确送达。您可以通过【我的--会员信息或产品服务】查看和管理您的订单信息。</br>\n" +
            "<p><strong>（三）客服与售后功能</strong></p>\n" +
            "当您与我们联系或提出售中售后、争议纠纷处理申请时，为了保障您的账号安全，我们需要您提供必要的个人信息以核验您的用户身份。为便于与您联系、尽快帮助您解决问题或记录相关问题的处理方案及结果，我们可能会保存您与我们的通信/通话记录及相关内容（包括账号信息、订单信息、您为了证明相关事实提供的其他信息，或您留下的联系方式信息)，如果您针对具体订单进行咨询、投诉或提供建议的，我们会使用您的账号信息和订单信息。\n" +
            "为了提供服务及改进服务质量的合理需要，我们还可能使用的您的其他信息，包括您与客服联系时您提供的相关信息。</br>\n" +
            "<p><strong>（四）信息发布和完善资料</strong></p>\n" +
            "为您提供个性化服务和产品推广以及更优质的使用体验和功能，方便您发布信息得到更快的客户回应，您发布的供应、求购、圈子、企业广场、报价、广告、推广信息时我们需要收集你的：包括并不限于联系人、联系方式、地址、供应信息、求购信息、头像、公司名称、姓名或昵称、身份信息。</br>\n" +
            "<p><strong>（五）数据统计与产品优化</strong></p>\n" +
            "为了通过数据统计对产品进行优化，我们需要获取您的设备MAC地址、广告追踪标识符（IDFA）、APP账号、软件使用记录、点击记录、IP地址、唯一设备识别码（IMEI）。</br>\n" +
            "<p><strong>详情您可以阅读《用户服务协议》和《隐私政策》了解详细信息。如您同意，请在登陆时点击“同意”开始接受我们的服务。</strong></p>";

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Picks the action from the id of the tapped view, and any other id is ignored.
        switch (v.getId()) {
            // When the helper reports a repeated tap, the method returns without starting another
            // activity, so rapid taps do not open the page twice.
            case R.id.id_tv_consent_clause:
                //用户服务协议
                if (NoDoubleClickUtils.isDoubleClick()) {// 防止重复点击
                    return;
                }
                // The page title and its address go to MyWebActivity under the keys "name" and
                // "url".
                mContext.startActivity(new Intent(mContext, MyWebActivity.class)
                        .putExtra("name","用户服务协议")
                        .putExtra("url",InterfaceUrl.getPolicyUrl("//userConsentTerms.html")));
                break;
            // Opens the same privacy page that is embedded in the dialog, but in a full activity.
            case R.id.id_tv_privacy_policy:
                //隐私协议
                if (NoDoubleClickUtils.isDoubleClick()) {// 防止重复点击
                    return;
                }
                mContext.startActivity(new Intent(mContext, MyWebActivity.class)
                        .putExtra("name","隐私协议")
                        .putExtra("url",InterfaceUrl.getPolicyUrl("//privacyPolicy.html")));
                break;
            // Only closes the dialog, and no callback tells the caller that the user refused.
            case R.id.id_tv_no_agree:
                //不同意
                dismiss();
                break;
            // The dialog stays open after this branch, so closing it is left to whatever the
            // listener does.
            case R.id.id_tv_agree:
                //同意
                if (onAgreeButtonClickListener != null) {
                    onAgreeButtonClickListener.OnAgreeButtonClickListener();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 同意按钮点击监听
     */
    public void setOnAgreeButtonClickListener(OnAgreeButtonClickListener onAgreeButtonClickListener) {
        // Replaces any listener set earlier, and passing null turns the agree button back into a
        // no-op.
        this.onAgreeButtonClickListener = onAgreeButtonClickListener;
    }

    /**
     * Single callback, run from the agree branch of onClick each time that button is tapped.
     */
    public interface OnAgreeButtonClickListener {
        void OnAgreeButtonClickListener();
    }

}
