/*
 * View contract for the brand-settings result: besides the progress and error callbacks it
 * inherits, it receives two communication-setting lists, two interest lists and an ErrorInfo
 * holding the reply's message and status.
 */
package com.zaldalor.punchorello.staging.Interest.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;

import java.util.List;

public interface BrandSettingView extends ResponseListener {
    void onCustomerBrandSettingSuccess(List<CommunicationSetting> user_selected_communication_list,
                                 List<CommunicationSetting> user_selected_communication_list2, List<Interest> user_selected_interest_list,
                                 List<Interest> user_selected_interest_list2, ErrorInfo errorInfo);
    
}
