// The app-level data binding glue that the Android build would generate.
package android.databinding;

/**
 * The mapper DataBindingUtil uses: the app's own mapper and the mappers it depends on.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evrevia.DataBinderMapperImpl());
    }
}
