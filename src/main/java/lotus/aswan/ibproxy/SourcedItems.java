package lotus.aswan.ibproxy;

import lotus.aswan.ibutil.NamedDataSourceTable;

final class SourcedItems extends NamedDataSourceTable
{
    private ProxyIBMember m_ibMember;
    
    SourcedItems(ProxyIBMember m)
    {
    	super(m, m);
        m_ibMember = m;
    }
    
    /**
     * An existing source is reused only in the same format; a different format gives null. New
     * UCS-2 string, double, int32 and UCS-2 HTML sources are immediate; UCS-2 CSV and TSV ones are
     * arrays. Any other format publishes nothing.
     */
    BaseDataSource publishData(String name, int format)
    {
        BaseDataSource source = (BaseDataSource) findDataItem(name);
        if (source != null) {
            if (format != source.getFormat())  return null;
        }
        else {
            switch (format) {
            case InfoBusProxy.FORMAT_STRING_UCS2:
            case InfoBusProxy.FORMAT_DOUBLE:
            case InfoBusProxy.FORMAT_INT32:
            case InfoBusProxy.FORMAT_HTML_UCS2:
                source = new ImmediateDataSource(m_ibMember, name, format);
                break;
            case InfoBusProxy.FORMAT_CSV_UCS2:
            case InfoBusProxy.FORMAT_TSV_UCS2:
                source = new ArrayDataSource(m_ibMember, name, format);
                break;
            default:
                source = null;
                break;
            }
            if (source != null)  startPublishingData(source);
        }
        
        return source;
    }
}
