/*
 * Shows a feed of sections in a RecyclerView, where each section's content type picks one of seven
 * row layouts and an inner list to fill. Every row except the footer hosts its own inner
 * RecyclerView (R.id.innerList). At bind time that inner list gets a fresh adapter, and the
 * section's content entries are turned into that adapter's data class by a matching transformation
 * method. setModel and appendModel each add a local footer entry at the end of the list.
 * lastItemType is recorded while binding the row just before the footer, and appendModel reads it
 * to decide whether an incoming page continues the last shown section. cid is stored by setModel
 * and passed to every inner adapter built after that.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.vm.financial.holders.AccountVHolder;
import com.lormevio.accounting.vm.financial.holders.CardHolder;
import com.lormevio.accounting.vm.financial.holders.DefaultVHolder;
import com.lormevio.accounting.vm.financial.holders.GridVHolder;
import com.lormevio.accounting.vm.financial.holders.ImageBannerVHolder;
import com.lormevio.accounting.vm.financial.holders.MSGVHolder;
import com.lormevio.accounting.vm.financial.holders.TopicVHolder;
import com.lormevio.accounting.vm.financial.model.FinanicalAccountAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalCardAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalIconAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalMsgAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalPicBannerAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalPicBannerTransInnerAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.lormevio.accounting.vm.financial.model.FinanicalTopicAdapterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InnerFinanciaRecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * Each value is both a view type returned by getItemViewType and a content type compared
     * against server sections. FOOT (-1) is only created locally as the trailing footer. VIDEO (4)
     * has no branch in onCreateViewHolder or onBindViewHolder, so it gets a blank row.
     */
    public enum  ITEM_TYPE{
        ITEM_TYPE_FOOT(-1),
        ITEM_TYPE_IMAGE_LIST(0),
        ITEM_TYPE_P_MSG_ONE(1),
        ITEM_TYPE_CARDVIEW(2),
        ITEM_TYPE_ICON(3),
        ITEM_TYPE_VIDEO(4),
        ITEM_TYPE_P_ACCOUNT(5),
        ITEM_TYPE_P_TOPIC(6);

        private final int value;

        ITEM_TYPE(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Holds the content sections in display order, followed by one footer entry once setModel or
     * appendModel has added one. It starts non-null and is never reassigned, so the null checks on
     * it always pass.
     */
    private List<FinanicalTabDetailList> resultList = new ArrayList<>();

    private Activity activity;
    /**
     * The activity is kept as a plain Activity. It serves as the context for inner layout
     * managers, inner adapters, grid decorations and the blank fallback view.
     */
    public InnerFinanciaRecyclerAdapter(FragmentActivity activity) {
        super();
        this.activity = activity;

    }

    /**
     * The count includes the trailing footer, so a model of 3 sections reports 4 items.
     */
    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section's raw content type is used as the view type, so an unrecognised type reaches
        // onCreateViewHolder unchanged and gets the blank fallback holder.
        return resultList.get(position).getContentType();
    }
    /**
     * Passed to each inner adapter when a row is bound. Rows bound before the next setModel use
     * the old value.
     */
    private int cid;
    /**
     * Starts at -1, the footer's value, and changes only when the row just before the footer is
     * bound.
     */
    private int lastItemType = -1;
    /**
     * Replaces the whole model. A null list leaves resultList empty with no footer. An empty list
     * leaves only the footer. In both cases appendModel is rejected until a model with at least
     * one section is set. Example: 3 sections give [s0, s1, s2, footer], and the footer sits at
     * index 3.
     */
    public void setModel(List<FinanicalTabDetailList> list,int cid){
        this.cid = cid;
        if(resultList!=null){
            resultList.clear();
            if(list!=null){
                resultList.addAll(list);
                FinanicalTabDetailList footData = new FinanicalTabDetailList();
                footData.setContentType(ITEM_TYPE.ITEM_TYPE_FOOT.getValue());
                resultList.add(footData);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a new one. Edits made through it are not shown
     * until a notify call runs.
     */
    public List<FinanicalTabDetailList> getModel(){
        return  resultList;
    }

    /**
     * Requires at least one content section plus the footer (size at least 2) and a non-empty
     * incoming page. It may remove the first element of the caller's list. Example: resultList
     * [A(type 1), F], lastItemType 1, incoming [B(1), C(3)]. B's entries are added to A, B is
     * dropped, F is removed, C is appended and a new footer is added, giving [A, C, F].
     */
    public void appendModel(List<FinanicalTabDetailList> list){
        if(resultList!=null&& resultList.size()>=2&&list != null && list.size() > 0){
            // same type as the last shown section: merge its contents instead of adding a new section
            if(list.get(0).getContentType()==lastItemType){
                // Index size-2 is the last content section because the footer always occupies
                // size-1. lastItemType is compared here, and it reflects the type of whichever
                // section was last bound at that position.
                resultList.get(resultList.size()-2).getFindPageContentDto().addAll(list.get(0).getFindPageContentDto());
                list.remove(0);
            }
            // Removes the old footer before appending, so the new footer added below stays the
            // last item.
            resultList.remove(resultList.size()-1);
            resultList.addAll(list);
            FinanicalTabDetailList footData = new FinanicalTabDetailList();
            footData.setContentType(ITEM_TYPE.ITEM_TYPE_FOOT.getValue());
            resultList.add(footData);
            // A full refresh, because the merge can change an existing row's content as well as
            // add new rows.
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.ITEM_TYPE_IMAGE_LIST.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.financial_imagelist_item, parent, false);
            return  new ImageBannerVHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_P_MSG_ONE.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanical_topic_item, parent, false);
            return new MSGVHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_CARDVIEW.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanical_topic_item, parent, false);
            return new CardHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_ICON.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanical_topic_item, parent, false);
            return new GridVHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_P_ACCOUNT.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanical_topic_item, parent, false);
            return new AccountVHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_P_TOPIC.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanical_topic_item, parent, false);
            return new TopicVHolder(view);
        }
        else if(viewType == ITEM_TYPE.ITEM_TYPE_FOOT.getValue()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.financial_default_item, parent, false);
            return new DefaultVHolder(view);
        }

        // onBindViewHolder has no branch for these types, so this row stays an empty view.
        return new RecyclerHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        if(holder == null){
            return;
        }
        if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_IMAGE_LIST.getValue())){
            onBindImageBannerListHolder(holder,resultList.get(position));
        }
        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_P_MSG_ONE.getValue())){
            onBindMSGHolder(holder,resultList.get(position));
        }
        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_CARDVIEW.getValue())){
            onBindCardHolder(holder,resultList.get(position));
        }
        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_ICON.getValue())){
            onBindIconHolder(holder,resultList.get(position));
        }
        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_P_ACCOUNT.getValue())){
            onBindAccountHolder(holder,resultList.get(position));
        }

        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_P_TOPIC.getValue())){
            onBindTopicHolder(holder,resultList.get(position));
        }

        else if(getItemViewType(position)==(ITEM_TYPE.ITEM_TYPE_FOOT.getValue())){
           onBIndDefaultHolder(holder);
        }

        // remember the type of the last content item (the one before the footer)
        if (resultList.size() >= 2 && position == resultList.size() - 2) {
            lastItemType = getItemViewType(position);
        }

    }

    /**
     * image banner list
     */
    private void onBindImageBannerListHolder(RecyclerHolder holder,FinanicalTabDetailList data) {
        if(data == null){
            return;
        }
        // A section with null or no content entries leaves the inner list as the recycled row last
        // had it.
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                LinearLayoutManager mManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mManager);
                SimpleImageListRecycleAdapter mAdapter = new SimpleImageListRecycleAdapter(activity,cid);
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
                }
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
                // The result is never null because the transformation always returns a list, so
                // the check always passes.
                List<FinanicalPicBannerAdapterData>  datas = dataModelTransformationForImages(data.getFindPageContentDto());
                if(datas!=null){
                    mAdapter.updateData(datas);
                }
            }

        }

    }

    /**
     * converts server data to image banner adapter data
     */
    private List<FinanicalPicBannerAdapterData> dataModelTransformationForImages(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){
        List<FinanicalPicBannerAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index = 0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    FinanicalPicBannerAdapterData group = new FinanicalPicBannerAdapterData();
                    List<FinanicalPicBannerTransInnerAdapterData> groupInner = new ArrayList<>();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    if(adapterData!=null){
                        if(adapterData.size()>0){
                            for(int i=0;i<adapterData.size();i++){
                                List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO.ImageDTO>  tempList = adapterData.get(i).getImages();
                                for(int j=0;j<tempList.size();j++){
                                    FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO.ImageDTO temp = tempList.get(j);
                                    FinanicalPicBannerTransInnerAdapterData item = new FinanicalPicBannerTransInnerAdapterData();
                                    item.contentType = data.get(index).getContentType();
                                    // Item ids are the entry id as a string, so every image in a
                                    // group shares the same id.
                                    item.id = data.get(index).getId()+"";
                                    item.removeMarginType = adapterData.get(i).getRemoveMarginType();
                                    item.imageUrl = temp.getImageUrl();
                                    item.name = temp.name;
                                    item.jumpMode = temp.getJumpMode();
                                    item.menuUrl = temp.getAndroidMenuUrl();
                                    item.androidTarget = temp.getAndroidUrl();
                                    // True only when the jump mode is the string "2". A null jump
                                    // mode gives false.
                                    item.isSafri = temp.getJumpMode()!=null&&temp.getJumpMode().equals("2");
                                    item.setNeedLogin(temp.isNeedLogin());
                                    groupInner.add(item);
                                }

                            }
                            group.images = groupInner;
                        }
                    }
                    result.add(group);
                }

            }

        }

        return  result;
    }

    /**
     *  MSG
     */
    private void onBindMSGHolder(RecyclerHolder holder,FinanicalTabDetailList data) {
        if(data == null){
            return;
        }
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                LinearLayoutManager mManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mManager);
                MsgListRecycleAdapter mAdapter = new MsgListRecycleAdapter(activity,cid);
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                params.put("top_decoration",10);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
                }
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.updateData(dataModelTransformationForMsg(data.getFindPageContentDto()));
            }

        }

    }

    /**
     * converts server data to message adapter data
     */
    private List<FinanicalMsgAdapterData> dataModelTransformationForMsg(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){

        List<FinanicalMsgAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index = 0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    for(int i=0;i<adapterData.size();i++){
                        FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO temp = adapterData.get(i);
                        FinanicalMsgAdapterData item = new FinanicalMsgAdapterData();
                        item.id = data.get(index).getId()+"";
                        item.removeMarginType = temp.getRemoveMarginType();
                        item.title = temp.name;
                        item.subTitle = temp.getTitle();
                        item.operator = data.get(index).getOperator();
                        item.imgUrls = temp.getImage().getImageUrl();
                        // The link is Config.domain() followed by the article preview path and the
                        // entry id. For id 42 it ends in article_preview_snew.html?aid=42. isSafri
                        // is fixed to false.
                        item.androidTarget = Config.domain() + "/app/article/article_preview_snew.html?aid="+data.get(index).getId();
                        item.isSafri = false;
                        item.setNeedLogin(temp.isNeedLogin());
                        item.time = data.get(index).getCreateTime();
                        result.add(item);
                    }
                }

            }

        }
        return result;
    }

    /**
     * Card
     */
    private void onBindCardHolder(RecyclerHolder holder,FinanicalTabDetailList data) {
        if(data == null){
            return;
        }
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                LinearLayoutManager mManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mManager);
                CardListRecycleAdapter mAdapter = new CardListRecycleAdapter(activity,cid);
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
                }

                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
                List<FinanicalCardAdapterData>  datas = dataModelTransformationForCards(data.getFindPageContentDto());
                if(datas!=null){
                    mAdapter.updateData(datas);
                }
            }

        }

    }

    /**
     * converts server data to card adapter data
     */
    private List<FinanicalCardAdapterData> dataModelTransformationForCards(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){
        List<FinanicalCardAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index = 0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    FinanicalCardAdapterData item = new FinanicalCardAdapterData();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    if(adapterData!=null){
                        if(adapterData.size()>0){
                            for(int i=0;i<adapterData.size();i++){
                                FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO temp = adapterData.get(i);
                                item.name = temp.name;
                                item.title = temp.getTitle();
                                item.id = data.get(index).getId()+"";
                                item.resume = temp.getResume();
                                item.buttonText = temp.getButtonText();
                                item.contentType = data.get(index).getContentType();
                                item.imageUrl = temp.getImage().getImageUrl();
                                item.jumpMode = temp.getImage().getJumpMode();
                                item.menuUrl = temp.getImage().getAndroidMenuUrl();
                                item.androidTarget = temp.getImage().getAndroidUrl();
                                // The jump mode is read from the dto's image object here, not from
                                // the dto itself.
                                item.isSafri = temp.getImage().getJumpMode()!=null&&temp.getImage().getJumpMode().equals("2");
                                item.setNeedLogin(temp.isNeedLogin());
                                item.removeMarginType = adapterData.get(i).getRemoveMarginType();
                            }
                        }
                    }
                    result.add(item);
                }
            }

        }
        return  result;
    }

    /**
     * Grid icon
     */
    private void onBindIconHolder(RecyclerHolder holder,FinanicalTabDetailList data) {

        if(data == null){
            return;
        }
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                GridImageListRecycleAdapter mAdapter = new GridImageListRecycleAdapter(activity,cid);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new GridDividerItemDecoration(activity, 0, 0));
                }
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 3);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.updateData(dataModelTransformationForIcon(data.getFindPageContentDto()));
            }

        }

    }
    /**
     * converts server data to grid icon adapter data
     */
    private List<FinanicalIconAdapterData> dataModelTransformationForIcon(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){
        List<FinanicalIconAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index = 0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    for(int i=0;i<adapterData.size();i++){
                        FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO temp = adapterData.get(i);
                        FinanicalIconAdapterData item = new FinanicalIconAdapterData();
                        item.id = data.get(index).getId()+"";
                        item.removeMarginType = temp.getRemoveMarginType();
                        item.title = temp.getTitle();
                        item.name = temp.name;
                        item.imageUrl = temp.getImage().getImageUrl();
                        item.androidTarget = temp.getImage().getAndroidUrl();
                        item.menuUrl = temp.getImage().getAndroidMenuUrl();
                        item.isSafri = temp.getImage().getJumpMode()!=null&&temp.getImage().getJumpMode().equals("2");
                        item.setNeedLogin(temp.isNeedLogin());
                        item.tag = temp.getTag();
                        item.jumpMode = temp.getImage().getJumpMode();
                        result.add(item);
                    }
                }
            }

        }
        return  result;
    }


    /**
     * relate account
     */
    private void onBindAccountHolder(RecyclerHolder holder,FinanicalTabDetailList data) {
        if(data == null){
            return;
        }
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                LinearLayoutManager mManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mManager);
                AccountListRecycleAdapter mAdapter = new AccountListRecycleAdapter(activity,cid);
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                params.put("top_decoration",16);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
                }
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
                List<FinanicalAccountAdapterData>  datas = dataModelTransformationForAccount(data.getFindPageContentDto());
                if(datas!=null){
                    mAdapter.updateData(datas);
                }
            }

        }

    }

    /**
     * converts server data to account adapter data
     */
    private List<FinanicalAccountAdapterData> dataModelTransformationForAccount(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){
        List<FinanicalAccountAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index = 0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    for(int i=0;i<adapterData.size();i++){
                        FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO temp = adapterData.get(i);
                        FinanicalAccountAdapterData item = new FinanicalAccountAdapterData();
                        item.removeMarginType = temp.getRemoveMarginType();
                        item.id = data.get(index).getId()+"";
                        // The target is Config.domain() plus the activity details path and the
                        // entry id. For id 9 it ends in details.html?id=9.
                        item.androidTarget = Config.domain() + "/app/activity/details.html?id="+data.get(index).getId();
                        item.isSafri = false;
                        item.setNeedLogin(temp.isNeedLogin());
                        item.jumpMode = temp.getImage().getJumpMode();
                        item.tag = data.get(index).getTag();
                        item.state = data.get(index).getState();
                        item.title = temp.getTitle();
                        item.imageUrl = temp.getImage().getImageUrl();
                        item.headImages = data.get(index).getHeaderImages();
                        item.findPageStatisticsDto = data.get(index).getFindPageStatisticsDto();
                        result.add(item);
                    }
                }

            }

        }

        return  result;
    }


    /**
     * topic view
     */
    private void onBindTopicHolder(RecyclerHolder holder, FinanicalTabDetailList data) {
        if(data == null){
            return;
        }
        if(data !=null && data.getFindPageContentDto()!=null){
            if(data.getFindPageContentDto().size()>0){
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.innerList);
                LinearLayoutManager mManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mManager);
                mRecyclerView.setNestedScrollingEnabled(false);
                TopicListRecycleAdapter mAdapter = new TopicListRecycleAdapter(activity,cid);
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                params.put("top_decoration",10);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
                }
                mRecyclerView.setAdapter(mAdapter);
                List<FinanicalTopicAdapterData>  datas = dataModelTransformationForTopic(data.getFindPageContentDto());
                if(datas!=null){
                    mAdapter.updateData(datas);
                }
                // keep follow state in the source data in sync with the inner list
                mAdapter.addNotifyListener(new TopicListRecycleAdapter.NotifiListener() {
                    @Override
                    public void notifyItem(int position,FinanicalTopicAdapterData model) {
                        // The row's position is read when the callback fires, not captured at bind
                        // time, so it still points at this section if rows moved.
                        FinanicalTabDetailList data = resultList.get(holder.getAdapterPosition());
                        data.getFindPageContentDto().get(position).getFindPageStatisticsDto().setFollowed(model.followed);
                        data.getFindPageContentDto().get(position).getFindPageStatisticsDto().setLikeCount(model.followCount);
                        // No payload-aware bind override is shown, so this change runs the full
                        // onBindViewHolder. That rebuilds the inner list from the statistics just
                        // written above.
                        notifyItemChanged(holder.getAdapterPosition(),0);
                    }
                });
            }

        }

    }

    /**
     * converts server data to topic adapter data
     */
    private List<FinanicalTopicAdapterData> dataModelTransformationForTopic(List<FinanicalTabDetailList.FindPageContentDtoDTO> data){
        List<FinanicalTopicAdapterData> result = new ArrayList<>();
        if(data!=null){
            if(data.size()>0){
                for(int index=0;index<data.size();index++){
                    List<FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO> adapterData = data.get(index).getDto();
                    if(adapterData == null){
                        adapterData = new ArrayList<>();
                    }
                    for(int i=0;i<adapterData.size();i++){
                        FinanicalTabDetailList.FindPageContentDtoDTO.DtoDTO temp = adapterData.get(i);
                        FinanicalTopicAdapterData item = new FinanicalTopicAdapterData();
                        item.imageUrl = temp.getImage().getImageUrl();
                        item.title = temp.name;
                        item.cmemo = temp.getTitle();
                        item.commentCount = data.get(index).getFindPageStatisticsDto().getCommentCount()+"";
                        item.followCount = data.get(index).getFindPageStatisticsDto().getLikeCount();
                        item.followed = data.get(index).getFindPageStatisticsDto().getFollowed();
                        item.id = data.get(index).getId()+"";
                        item.removeMarginType = temp.getRemoveMarginType();
                        // Deep link that carries the entry id as topicId. For id 7 it ends in
                        // TopicDetailActivity?topicId=7. isSafri stays false.
                        item.androidTarget = "jz://com.lormevio.accounting/com.lormevio.accounting.jz.TopicDetailActivity?topicId="+data.get(index).getId();
                        item.isSafri = false;
                        item.setNeedLogin(temp.isNeedLogin());
                        item.jumpMode = temp.getImage().getJumpMode();
                        item.tag = data.get(index).getTag();
                        result.add(item);
                    }

                }
            }
        }

        return result;
    }

    /**
     * The footer needs no data. Its look comes entirely from the financial_default_item layout
     * inflated in onCreateViewHolder.
     */
    private void onBIndDefaultHolder(RecyclerHolder holder) {

    }

}
