/*
 * Hilt bindings for the app. They provide one shared Json and one Ktor HttpClient on OkHttp that
 * decodes bodies with that Json. They also map each repository interface to its Supabase
 * implementation. DtoMappers and the repository bindings carry no scope here, so a new DtoMappers
 * is built for each injection.
 */
package com.ixlarex.app.di

import com.ixlarex.app.data.remote.DtoMappers
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.data.repository.AuthRepository
import com.ixlarex.app.data.repository.CommentRepository
import com.ixlarex.app.data.repository.FollowRepository
import com.ixlarex.app.data.repository.InteractionRepository
import com.ixlarex.app.data.repository.SupabaseArticleRepository
import com.ixlarex.app.data.repository.SupabaseAuthRepository
import com.ixlarex.app.data.repository.SupabaseCommentRepository
import com.ixlarex.app.data.repository.SupabaseFollowRepository
import com.ixlarex.app.data.repository.SupabaseInteractionRepository
import com.ixlarex.app.data.repository.SupabaseUserRepository
import com.ixlarex.app.data.repository.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun provideHttpClient(json: Json): HttpClient = HttpClient(OkHttp) {
        // The same Json instance is installed, so HTTP bodies are decoded with the same lenient
        // settings as the rest of the app.
        install(ContentNegotiation) { json(json) }
    }

    @Provides
    fun provideDtoMappers(json: Json): DtoMappers = DtoMappers(json)

    /**
     * Each binding hands out the injected implementation under its interface. Callers depend only
     * on the interface, so changing the backend means changing the parameter types here.
     */
    @Provides
    fun provideArticleRepository(impl: SupabaseArticleRepository): ArticleRepository = impl

    @Provides
    fun provideAuthRepository(impl: SupabaseAuthRepository): AuthRepository = impl

    @Provides
    fun provideCommentRepository(impl: SupabaseCommentRepository): CommentRepository = impl

    @Provides
    fun provideFollowRepository(impl: SupabaseFollowRepository): FollowRepository = impl

    @Provides
    fun provideInteractionRepository(impl: SupabaseInteractionRepository): InteractionRepository = impl

    @Provides
    fun provideUserRepository(impl: SupabaseUserRepository): UserRepository = impl
}
