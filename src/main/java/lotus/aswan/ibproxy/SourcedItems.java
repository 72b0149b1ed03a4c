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
     * An existing source is reused only in the same format; a different format gives null. New: 1,
     * 3, 4, 7 are immediate; 5, 10 are arrays. Any other format publishes nothing.
     */
    BaseDataSource publishData(String name, int format)
    {
        BaseDataSource rowset;
        rowset = (BaseDataSource) findDataItem(name);
        if (rowset != null) {
            if (format != rowset.getFormat())  return null;
        }
        else {
            switch (format) {
            case 1:
            case 3:
            case 4:
            case 7:
                rowset = new ImmediateDataSource(m_ibMember, name, format);
                break;
            case 5:
            case 10:
                rowset = new ArrayDataSource(m_ibMember, name, format);
                break;
            default:
                rowset = null;
                break;
            }
            if (rowset != null)  startPublishingData(rowset);
        }
        
        return rowset;
    }
}
